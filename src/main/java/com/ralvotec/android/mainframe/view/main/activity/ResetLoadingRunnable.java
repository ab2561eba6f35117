/*
 * Posted by the shop list's pull-up handler when no pages remain; it ends the list's refresh
 * state.
 */
package com.ralvotec.android.mainframe.view.main.activity;

class ResetLoadingRunnable implements Runnable {

	final ListRefreshListener listener;

	ResetLoadingRunnable(ListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.shopListView.onRefreshComplete();
	}

}

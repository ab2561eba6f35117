/*
 * Ends the comment list's refresh indicator on ShopDetailsEstimateListActivity when run.
 * onLoadMore posts it with a 300 ms delay once no further page exists.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

class StopRefreshRunnable implements Runnable {

	final ShopDetailsEstimateListActivity activity;

	StopRefreshRunnable(ShopDetailsEstimateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.estimateListView.onRefreshComplete();
	}

}

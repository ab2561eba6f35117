/*
 * Runs a cooldown on its own thread: it clears the fragment's canLoadMore, sleeps for
 * loadMoreDelay milliseconds (5000), then sets canLoadMore back to true. An interrupted sleep ends
 * the cooldown early.
 */
package com.ralvotec.android.mainframe.view.orderform;

class PaginationCooldownThread extends Thread {
	
	final OrderListRefreshListener listener;

	PaginationCooldownThread(OrderListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.canLoadMore = false;
		try {
			Thread.sleep(listener.fragment.loadMoreDelay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		listener.fragment.canLoadMore = true;
		super.run();
	}
}

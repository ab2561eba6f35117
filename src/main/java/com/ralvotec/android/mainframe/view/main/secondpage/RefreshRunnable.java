/*
 * Runnable that tells the given pull-to-refresh view its refresh is complete, letting the view end
 * its refreshing state when the task runs.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

/**
 * 刷新任务*
 * 
 */
class RefreshRunnable implements Runnable {

	final WebViewActivity activity;
	private final PullToRefreshBase refreshView;

	RefreshRunnable(WebViewActivity activity, PullToRefreshBase refreshView) {
		this.activity = activity;
		this.refreshView = refreshView;
	}

	@Override
	public void run() {
		refreshView.onRefreshComplete();
	}
}

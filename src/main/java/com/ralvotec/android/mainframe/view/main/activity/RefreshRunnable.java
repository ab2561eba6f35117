/*
 * The activity posts this two seconds after a web view pull-down. It ends the refresh indicator of
 * the view it was given.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

class RefreshRunnable implements Runnable {
	final WebViewActivityActivity activity;
	private final PullToRefreshBase base;

	RefreshRunnable(WebViewActivityActivity activity, PullToRefreshBase base) {
		this.activity = activity;
		this.base = base;
	}

	@Override
	public void run() {
		base.onRefreshComplete();
	}

}

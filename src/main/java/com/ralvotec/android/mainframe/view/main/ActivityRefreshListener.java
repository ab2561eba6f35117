/*
 * Runs on a pull-to-refresh gesture. It stamps the loading header with the current date and time,
 * abbreviated, then asks HomeFragment to reload activities; ActivityDataCallback later ends the
 * refresh.
 */
package com.ralvotec.android.mainframe.view.main;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

class ActivityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final HomeFragment fragment;

	ActivityRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setRefreshingLabel(label);
		fragment.loadActivities();
	}
}

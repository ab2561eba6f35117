/*
 * Handles both pull gestures on the shop list. Pulling down stamps the current date and time on
 * the refreshing label and calls loadShops with mode 2. That reload keeps the distance shown in
 * distanceText and defaultScope. Pulling up asks for the next page while loadedCount is below
 * totalCount. Once they meet, it sends code 12 to end the refresh and shows a toast.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

class ShopListPullListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final ShopInfoListActivity activity;

	ShopListPullListener(ShopInfoListActivity v) {
		this.activity = v;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Pulling down sets the refreshing label, while pulling up sets the last-updated label;
		// both use the same abbreviated date and time format.
		refreshView.getLoadingLayoutProxy().setRefreshingLabel(label);

		String distanceLabel = activity.distanceText.getText().toString();
		int distance = activity.parseDistance(distanceLabel);
		activity.loadShops(distance, activity.defaultScope, 2);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// With totalCount 23, a loadedCount of 20 asks for another page, while 23 or more takes
		// the else branch.
		if (activity.loadedCount < activity.totalCount) {
			String distanceLabel = activity.distanceText.getText().toString();
			int distance = activity.parseDistance(distanceLabel);
			activity.loadNextPage(distance, activity.defaultScope);
		} else {
			Message mg = activity.locationHelper.obtainMessage();
			mg.what = 12;
			mg.sendToTarget();

			Toast.makeText(activity, "亲，请轻拉，已经到底了", Toast.LENGTH_SHORT).show();
		}
	}

}

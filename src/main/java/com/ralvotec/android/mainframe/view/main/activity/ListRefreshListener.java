/*
 * Drives pull-to-refresh for the shop list. Pulling down reloads with mode 1, and pulling up asks
 * for mode 2 while page is below the total page count. Both directions build the filters from the
 * distance and sort header labels and stamp the current date and time into a header label.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ShopActivityListActivity activity;

	ListRefreshListener(ShopActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

		String label = DateUtils.formatDateTime(
				activity,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the RefreshingLabel
		refreshView.getLoadingLayoutProxy().setRefreshingLabel(label);
		// The filters come from the visible header labels, so the reload matches what the user
		// sees.
		String catgory = activity.distanceLabel.getText().toString();
		int distance = activity.distanceOf(catgory);
		String sort = activity.categoryLabel.getText().toString();
		int sortMode = activity.sortOf(sort);
		activity.requestShops(distance, sortMode, 1);
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {

		String label = DateUtils.formatDateTime(
				activity,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// With page 3 and 3 total pages, the else branch runs and no request is sent.
		if ((activity.page < activity.shopListData.getTotalPages())) {
			String catgory = activity.distanceLabel.getText().toString();
			int distance = activity.distanceOf(catgory);
			String sort = activity.categoryLabel.getText().toString();
			int sortMode = activity.sortOf(sort);
			activity.requestShops(distance, sortMode, 2);
		} else {
			// No request is in flight to end the refresh, so the loading indicator is closed 300
			// ms later.
			activity.shopListView.postDelayed(new ResetLoadingRunnable(this), 300);
			Toast.makeText(activity, "已经没有更多数据了，亲！",
					Toast.LENGTH_SHORT).show();
		}
	}

}

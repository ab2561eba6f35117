/*
 * Links the comment list's pull gestures to ShopDetailsEstimateListActivity. Pulling down reloads
 * page one through refreshComments(1); pulling up calls onLoadMore for the next page. Both
 * gestures first stamp the current date and time, abbreviated, onto the loading layout.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

/**
 * 门店评论列表刷新的监听器
 * 
 */
class EstimateRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ShopDetailsEstimateListActivity activity;

	EstimateRefreshListener(ShopDetailsEstimateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Formatted in the device locale with date, time and abbreviated names; shown as the
		// refreshing label for a pull-down.
		String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// Update the RefreshingLabel
		refreshView.getLoadingLayoutProxy().setRefreshingLabel(label);

		// 正在加载中
		activity.refreshComments(1);
	}

	/**
	 * For a pull-up the same timestamp goes into the last-updated label instead, before onLoadMore
	 * decides whether another page exists.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 加载更多
		String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// 加载下一页数据
		activity.onLoadMore();
	}

}

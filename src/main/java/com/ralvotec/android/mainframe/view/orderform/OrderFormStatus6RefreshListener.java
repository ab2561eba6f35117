/*
 * Handles both pull gestures of the status-6 order list. A pull down puts the current date and
 * time in the header label, marks the fragment as refreshing and reloads from page 0 every row
 * loaded so far. A pull up either starts the next page with loadingMore set, or sends message 2 so
 * the handler only ends the refresh indicator. That happens when a request is pending or no rows
 * remain; in the no-rows case, while loadMoreAllowed is true, it also shows a toast and starts
 * OrderFormStatus6DelayThread.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

/**
 * 上下拉刷新事件
 *
 */
class OrderFormStatus6RefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final OrderFormStatus6Fragment fragment;

	OrderFormStatus6RefreshListener(OrderFormStatus6Fragment fragment) {
		this.fragment = fragment;
	}

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setRefreshingLabel(label);

		// 设置刷新标志
		fragment.refreshing = true;
		// totalRows 0 means no load has succeeded yet, so one page is enough.
		if (fragment.totalRows == 0)
			fragment.loadPage(0, fragment.pageSize);
		else
			fragment.loadPage(0, fragment.pageSize * (fragment.page + 1));
	}

	// 上拉加载更多
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The footer label shows when the last pull-up happened.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// 如果还有更多
		if (fragment.totalRows > fragment.orders.size()) {
			// 如果没有加载完毕
			if (!fragment.requestReady) {
				// 更新listview，并且禁止更新
				Message msg = new Message();
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			} else {
				// 设置加载更多标寏
				fragment.loadingMore = true;
				// 累加页码: the page after the rows held, also when a reload in between held fewer
				fragment.page = fragment.orders.size() / fragment.pageSize;
				// page is set before loadPage adds 1 again. 30 rows held give page 2, which is sent
				// as currentPage 3.
				fragment.loadPage(fragment.page, fragment.pageSize);
			}

		}
		// 如果没有更多
		else {
			// While the delay thread holds loadMoreAllowed false, the pull only closes the
			// indicator, with no toast.
			if (!fragment.loadMoreAllowed) {
				// 更新listview
				Message msg = new Message();
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			} else {
				// 更新listview
				Message msg = new Message();
				msg.what = 2;
				fragment.handler.sendMessage(msg);
				// 异步
				new OrderFormStatus6DelayThread(this).start();
				Toast.makeText(fragment.getActivity(), "已经没有更多订单了",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}

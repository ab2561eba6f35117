/*
 * Handles both pull gestures on the order list. Pull-down sets refreshing and reloads from page 1
 * with enough rows to cover everything loaded so far. Pull-up loads the next page while totalRows
 * is larger than the rows held. Otherwise it ends the indicator with a what 2 message, and outside
 * the cooldown it starts PaginationCooldownThread and shows a "no more orders" toast.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

class OrderListRefreshListener implements
PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final OrderFormServiceFragment fragment;

	OrderListRefreshListener(OrderFormServiceFragment fragment) {
		this.fragment = fragment;
	}

	// pull down: reload everything loaded so far
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The current date and time become the label shown while refreshing.
		String label = DateUtils
				.formatDateTime(
						fragment.getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy()
				.setRefreshingLabel(label);

		fragment.refreshing = true;
		// Same size rule as the fragment's refreshOrders: 15 rows when totalRows is 0, otherwise
		// pageSize * (pageIndex + 1).
		if (fragment.totalRows == 0) {
			fragment.loadPage(0, fragment.pageSize);
		} else {
			fragment.loadPage(0, fragment.pageSize
					* (fragment.pageIndex + 1));
		}
	}

	// pull up: load the next page
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils
				.formatDateTime(
						fragment.getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);

		// Example: with totalRows 40 and 30 rows held, pageIndex becomes 30 / 15 = 2, so the
		// request sends currentPage 3.
		if (fragment.totalRows > fragment.orders.size()) {
			// While a request is in flight, only the pull indicator is ended, through a what 2
			// message.
			if(!fragment.canRequest){
				Message msg = new Message();
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			} else {
				fragment.loadingMore = true;
				// pageIndex is set before the request to the page after the rows held (a reload in
				// between may hold fewer). OrderListLoadCallback decrements it when this load fails.
				fragment.pageIndex = fragment.orders.size() / fragment.pageSize;
				fragment.loadPage(fragment.pageIndex,
						fragment.pageSize);
			}
		} else {
			// Because the cooldown thread clears canLoadMore, the toast appears at most once per
			// loadMoreDelay; later pulls in that window only end the indicator.
			if (fragment.canLoadMore) {
				Message msg = new Message();
				msg.what = 2;
				fragment.handler.sendMessage(msg);
				PaginationCooldownThread thread = new PaginationCooldownThread(this);
				thread.start();
				Toast.makeText(fragment.getActivity(), "已经没有更多订单了",
						Toast.LENGTH_SHORT).show();
			} else {
				Message msg = new Message();
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			}
		}
	}
	
	
}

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
class OrderFormStatus3RefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final OrderFormStatus3Fragment fragment;

	OrderFormStatus3RefreshListener(OrderFormStatus3Fragment fragment) {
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
		// Uses the same sizing as fragment.refresh(): currentPage 1 with pageSize*(page+1) rows,
		// for example 45 rows when page is 2.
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
		// Before the first response totalRows is 0, so a pull-up at that point always falls into
		// the no-more branch.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// 如果还有更多
		if (fragment.totalRows > fragment.orders.size()) {
			// 如果没有加载完毕
			if (!fragment.requestReady) {
				// 更新listview，并且禁止更新
				Message msg = new Message();
				// No request is started while one is in flight. Only message 2 is sent to the
				// handler.
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			} else {
				// 设置加载更多标寏
				fragment.loadingMore = true;
				// 累加页码: the page after the rows held, also when a reload in between held fewer
				fragment.page = fragment.orders.size() / fragment.pageSize;
				// page is set here and loadPage adds 1 again. 15 rows held give page 1, which goes
				// out as currentPage 2 with 15 rows.
				fragment.loadPage(fragment.page, fragment.pageSize);
			}

		}
		// 如果没有更多
		else {
			// Both branches send message 2. The second one also shows the toast and starts the
			// delay thread, so repeated pulls within loadMoreDelay do not repeat the toast.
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
				new OrderFormStatus3DelayThread(this).start();
				Toast.makeText(fragment.getActivity(), "已经没有更多订单了",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}

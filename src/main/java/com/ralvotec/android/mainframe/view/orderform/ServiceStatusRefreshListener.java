/*
 * Turns pull gestures on an OrderFormServiceStatusFragment list into loads. Pulling down reloads
 * every row already held. Pulling up fetches the next page or, when all rows are held, ends the
 * animation and shows a no-more-orders toast, rate-limited by ServiceStatusCooldownThread.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

class ServiceStatusRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	final OrderFormServiceStatusFragment fragment;

	ServiceStatusRefreshListener(OrderFormServiceStatusFragment orderFormServiceStatusFragment2)
	{
		fragment = orderFormServiceStatusFragment2;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		
		// 更新显示上拉，下拉时间
		refreshView.getLoadingLayoutProxy().setRefreshingLabel(label);
		// Makes the callback clear the held orders before it stores the reloaded rows.
		fragment.refreshing = true;
		if(fragment.totalRows==0){
			fragment.loadOrders(0 , fragment.pageSize);
		}else{
			// One request covers every loaded page, e.g. pageIndex 1 with pageSize 15 fetches 30
			// rows from server page 1.
			fragment.loadOrders(0 , fragment.pageSize*(fragment.pageIndex+1));
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// 更新显示上拉，下拉时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// More rows exist on the server than are held, e.g. totalRows 40 with 30 held.
		if (fragment.totalRows > fragment.orders.size())
		{
			// A request is already in flight, so message 2 only ends the pull animation.
			if (!fragment.idle)
			{
				Message msg = new Message();
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			}
			else
			{
				fragment.loadingMore = true;
				// Set before the request to the page after the rows held (a reload in between may
				// hold fewer); loadOrders adds 1, so pageIndex 1 asks for server page 2.
				fragment.pageIndex = fragment.orders.size() / fragment.pageSize;
				fragment.loadOrders(fragment.pageIndex, fragment.pageSize);
			}
		}
		else
		{
			// The toast and a new cooldown thread come only when no cooldown is running; in both
			// branches message 2 ends the animation.
			if (fragment.canLoadMore)
			{
				Message msg = new Message();
				msg.what = 2;
				fragment.handler.sendMessage(msg);
				new ServiceStatusCooldownThread(this).start();
				Toast.makeText(fragment.getActivity(), "已经没有更多订单了", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Message msg = new Message();
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			}
			
		}
	}
}

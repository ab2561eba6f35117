package com.ralvotec.android.mainframe.view.orderform;

import android.os.Handler;
import android.os.Message;

import com.ralvotec.android.mainframe.adapter.OrderListAdapter;

/**
 * Applies request results on the UI. what 1 rebuilds the list and reports totalRows, what 2 only
 * stops the pull indicator, and what 0 only dismisses the dialog.
 */
class ServiceStatusHandler extends Handler
{
	final OrderFormServiceStatusFragment fragment;

	ServiceStatusHandler(OrderFormServiceStatusFragment orderFormServiceStatusFragment)
	{
		fragment = orderFormServiceStatusFragment;
	}

	@Override
	public void handleMessage(Message msg)
	{

		if (fragment.progressDialog.isShowing())
		{
			fragment.progressDialog.cancel();
		}
		switch (msg.what)
		{
		case 1:
			// A new adapter only when the callback replaced fragment.orders with a new list object;
			// a page added to the same list keeps the adapter and the place the list is scrolled to.
			if (fragment.adapter == null || fragment.adapter.orders != fragment.orders) {
				fragment.adapter = new OrderListAdapter(fragment, fragment.getActivity(), fragment.orders, new ServiceStatusAdapterListener(this), fragment.imageOptions, 4);
				fragment.listView.setAdapter(fragment.adapter);
			}
			fragment.adapter.notifyDataSetChanged();
			// Reports with index 2; ServiceListHandler reports with 0.
			if(fragment.listener!=null)
				fragment.listener.loadPage(2, fragment.totalRows);

			break;
		case 2:
			// 刷新中则结束刷新
			if (fragment.listView.isRefreshing())
			{
				fragment.listView.onRefreshComplete();
			}
			break;
		default:
			break;
		}
	}
}

package com.ralvotec.android.mainframe.view.orderform;

import android.os.Handler;
import android.os.Message;

import com.ralvotec.android.mainframe.adapter.OrderListAdapter;

/**
 * 处理loadPage返回数据的视图更新
 *
 */
class OrderFormStatus6Handler extends Handler{
	
	final OrderFormStatus6Fragment fragment;

	OrderFormStatus6Handler(OrderFormStatus6Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Codes are 1 after a 200 response, 0 otherwise, and 2 from a pull that started nothing. The
	 * dialog is cancelled first in all cases. On 1, the page loader receives 4 and totalRows.
	 */
	@Override
	public void handleMessage(Message msg) {
		
		// 取消dialog
		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.cancel();
		}
		switch (msg.what) {
		case 1:
			// A new adapter only when the callback replaced fragment.orders with a new list object;
			// a page added to the same list keeps the adapter and the place the list is scrolled to.
			if (fragment.adapter == null || fragment.adapter.orders != fragment.orders) {
				fragment.adapter = new OrderListAdapter(fragment,
						fragment.getActivity(), fragment.orders,
						new OrderFormStatus6AdapterCallback(this), fragment.imageOptions, 6);
				fragment.listView.setAdapter(fragment.adapter);
			}
			fragment.adapter.notifyDataSetChanged();
			//回调
			if(fragment.callback != null)
				fragment.callback.loadPage(4, fragment.totalRows);
			break;
		case 0:
			break;
		case 2:
			// 更新listview
			if (fragment.listView.isRefreshing())
				fragment.listView.onRefreshComplete();
			break;
		default:
			break;
		}
	}

}

package com.ralvotec.android.mainframe.view.orderform;

import android.os.Handler;
import android.os.Message;

import com.ralvotec.android.mainframe.adapter.OrderListAdapter;

/**
 * 处理loadPage返回数据的视图更新
 *
 */
class OrderFormStatus3Handler extends Handler{
	
	final OrderFormStatus3Fragment fragment;

	OrderFormStatus3Handler(OrderFormStatus3Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Message codes are 1 for loaded, 0 for a failed status and 2 for a pull that started no
	 * request. The dialog is cancelled for every code. On 1, the page loader gets first argument 0
	 * and totalRows.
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
						new OrderFormStatus3AdapterCallback(this), fragment.imageOptions, 3);
				fragment.listView.setAdapter(fragment.adapter);
			}
			fragment.adapter.notifyDataSetChanged();
			//回调
			if(fragment.callback != null)
				fragment.callback.loadPage(0, fragment.totalRows);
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

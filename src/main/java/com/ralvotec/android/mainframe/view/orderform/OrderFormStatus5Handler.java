package com.ralvotec.android.mainframe.view.orderform;

import android.os.Handler;
import android.os.Message;

import com.ralvotec.android.mainframe.adapter.OrderListAdapter;

/**
 * 处理loadPage返回数据的视图更新
 *
 */
class OrderFormStatus5Handler extends Handler{
	
	final OrderFormStatus5Fragment fragment;

	OrderFormStatus5Handler(OrderFormStatus5Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Code 1 rebuilds the list and passes 3 and totalRows to the page loader. Code 2 handles a
	 * pull that started no request. Code 0 only cancels the dialog.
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
						new OrderFormStatus5AdapterCallback(this), fragment.imageOptions, 5);
				fragment.listView.setAdapter(fragment.adapter);
			}
			fragment.adapter.notifyDataSetChanged();
			//回调
			if(fragment.callback != null)
				fragment.callback.loadPage(3, fragment.totalRows);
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

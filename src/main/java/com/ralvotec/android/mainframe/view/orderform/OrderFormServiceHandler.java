package com.ralvotec.android.mainframe.view.orderform;

import android.os.Handler;
import android.os.Message;

import com.ralvotec.android.mainframe.adapter.OrderListAdapter;

class OrderFormServiceHandler extends Handler {

	final OrderFormServiceFragment fragment;

	OrderFormServiceHandler(OrderFormServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		// The dialog is closed for every message, whatever its what value.
		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.cancel();
		}

		// what 1 shows fragment.orders and reports totalRows to the callback.
		// what 2 only ends the pull indicator.
		switch (msg.what) {
		case 1:
			// A new adapter only when the callback replaced fragment.orders with a new list object;
			// a page added to the same list keeps the adapter and the place the list is scrolled to.
			if (fragment.orderAdapter == null || fragment.orderAdapter.orders != fragment.orders) {
				fragment.orderAdapter = new OrderListAdapter(fragment, 
						fragment.getActivity(), fragment.orders,
						new OrderAdapterPositionListener(this), fragment.imageOptions, 2);

				fragment.listView.setAdapter(fragment.orderAdapter);
			}
			fragment.orderAdapter.notifyDataSetChanged();

			if (fragment.callback != null) {
				fragment.callback.loadPage(1, fragment.totalRows);
			}
			break;
		case 2:
			if (fragment.listView.isRefreshing()) {
				fragment.listView.onRefreshComplete();
			}

			break;
		default:
			break;
		}

	}
}

/*
 * Click listener that hands the request parameters given at construction to the detail activity's
 * deleteOrder. The same params object is reused on every click.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.view.View;

import com.ralvotec.android.https.RequestParams;

class OrderActionClickListener implements View.OnClickListener {

	private final RequestParams params;
	final OrdersDetailActivity activity;

	OrderActionClickListener(OrdersDetailActivity activity, RequestParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onClick(View v) {
		activity.deleteOrder(params);
	}
}

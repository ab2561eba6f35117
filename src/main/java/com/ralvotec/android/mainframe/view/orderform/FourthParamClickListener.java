/*
 * Click listener that passes the request parameters it was built with to the detail activity's
 * confirmReceipt. The same params object is reused on every click.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.view.View;

import com.ralvotec.android.https.RequestParams;

class FourthParamClickListener implements View.OnClickListener {

	final OrdersDetailActivity activity;
	private final RequestParams params;

	FourthParamClickListener(OrdersDetailActivity activity, RequestParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onClick(View v) {
		activity.confirmReceipt(params);
	}
}

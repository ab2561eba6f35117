/*
 * Click listener that passes the request parameters given at construction to the detail activity's
 * customerCollectClothes. The same params object is reused on every click.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.view.View;

import com.ralvotec.android.https.RequestParams;

class ThirdParamClickListener implements View.OnClickListener {

	final OrdersDetailActivity activity;
	private final RequestParams params;

	ThirdParamClickListener(OrdersDetailActivity activity, RequestParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onClick(View v) {
		activity.customerCollectClothes(params);
	}
}

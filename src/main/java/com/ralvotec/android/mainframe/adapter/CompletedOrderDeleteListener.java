/*
 * Click listener for the delete button of a completed order. It sends the orderId parameters
 * prepared during row binding to the adapter's deleteOrder request.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;

import com.ralvotec.android.https.RequestParams;

/**
 * 	已完成订单删除
 *
 */
class CompletedOrderDeleteListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	
	private final RequestParams requestParams;
	
	CompletedOrderDeleteListener(final OrderListAdapter adapter, final RequestParams requestParams) {
		this.adapter = adapter;
		this.requestParams = requestParams;
	}
	
	@Override
	public void onClick(View v) {
		// Same request path as the cancelled-order delete, only wired from a different row state.
		adapter.deleteOrder(requestParams);
	}
}

/*
 * Click listener for the delete button of a cancelled order. It passes request parameters, already
 * filled with the orderId when the row was bound, to the adapter's deleteOrder.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;

import com.ralvotec.android.https.RequestParams;

/**
 * 	已取消订单删除
 *
 */
class CancelledOrderDeleteListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	
	private final RequestParams requestParams;
	
	CancelledOrderDeleteListener(final OrderListAdapter adapter, final RequestParams requestParams) {
		this.adapter = adapter;
		this.requestParams = requestParams;
	}
	
	@Override
	public void onClick(View v) {
		// The parameters were built in getView, so each click posts the same orderId.
		adapter.deleteOrder(requestParams);
	}
}

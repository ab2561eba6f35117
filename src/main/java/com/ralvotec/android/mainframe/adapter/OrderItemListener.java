/*
 * Click listener that passes the request parameters and row position captured at creation to
 * OrderListAdapter.confirmReceipt.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;

import com.ralvotec.android.https.RequestParams;

class OrderItemListener implements View.OnClickListener {
	final OrderListAdapter owner;
	private final RequestParams order;
	private final int position;

	OrderItemListener(OrderListAdapter owner, RequestParams order, int position) {
		this.owner = owner;
		this.order = order;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.confirmReceipt(order, position);
	}
}

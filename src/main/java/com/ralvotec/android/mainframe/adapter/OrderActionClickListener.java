/*
 * Binds a row position at creation and, on click, asks the adapter to cancel the unpaid order at
 * that position.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;

class OrderActionClickListener implements View.OnClickListener {
	final OrderListAdapter fragment;
	private final int position;
	OrderActionClickListener(OrderListAdapter fragment, final int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		fragment.cancelUnpaidOrder(position);
	}
}

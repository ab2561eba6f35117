/*
 * Click listener that calls OrderListAdapter.cancelPaidOrder with the row position captured at
 * creation.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	final OrderListAdapter owner;
	private final int position;

	PositionClickListener(OrderListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.cancelPaidOrder(position);
	}
}

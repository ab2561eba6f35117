/*
 * Click listener that calls cancelUnpaidOrder on the detail activity, whichever view was clicked.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {

	final OrdersDetailActivity activity;

	FirstActionClickListener(OrdersDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelUnpaidOrder();
	}
}

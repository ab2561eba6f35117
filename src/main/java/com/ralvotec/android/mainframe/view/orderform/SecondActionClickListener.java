/*
 * Click listener that calls cancelPaidOrder on the detail activity, whichever view was clicked.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
	
	final OrdersDetailActivity activity;

	SecondActionClickListener(OrdersDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelPaidOrder();
	}
}

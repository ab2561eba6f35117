/*
 * Click listener that shows a long toast saying the merchant has not yet confirmed receiving the
 * clothes, and sends no request.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.view.View;
import android.widget.Toast;

class MerchantNotConfirmedClickListener implements View.OnClickListener {
	
	final OrdersDetailActivity activity;

	MerchantNotConfirmedClickListener(OrdersDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity, "商家还未确认收衣", Toast.LENGTH_LONG).show();
	}
}

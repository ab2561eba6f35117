/*
 * Click listener that opens CashierDeskActivity with the pay price and pay id taken from the
 * detail activity's order and with "from" set to 1, then plays a slide-left transition.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.thirdpage.CashierDeskActivity;

class PayClickListener implements View.OnClickListener {

	final OrdersDetailActivity activity;

	PayClickListener(OrdersDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent();
			intent.setClass(activity, CashierDeskActivity.class);
			// If order or its pay DTO is null, the exception is caught below and nothing opens.
			intent.putExtra("cash", activity.order.getOrderPayDto().getPayPrice());
			intent.putExtra("payId", activity.order.getOrderPayDto().getPayId());
			intent.putExtra("from", 1);
			activity.startActivity(intent);
			// The transition is set right after startActivity, which is when Android applies it to
			// the new screen.
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

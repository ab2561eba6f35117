/*
 * Click listener for the pay button on a waiting-for-payment row. It forwards the row position to
 * the adapter's payOrder, which builds and posts the payment request.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;

/**
 * 	付款监听器
 *
 */
class PayOrderListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	
	private final int position;
	
	PayOrderListener(final OrderListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
				// Errors such as a stale position are printed and dropped, so a failed click sends
				// no request.
				try {
					adapter.payOrder(position);
				} catch (Exception e) {					
					e.printStackTrace();
				}
	}
}

/*
 * Item selection listener given to OrderListAdapter; it keeps the list fragment's handler, and its
 * onItemSelected body is empty.
 */
package com.ralvotec.android.mainframe.view.orderform;

import com.ralvotec.android.mainframe.adapter.OnItemSelectedListener;

class OrderAdapterPositionListener implements OnItemSelectedListener {
	
	final OrderFormServiceHandler handler;

	OrderAdapterPositionListener(OrderFormServiceHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemSelected(int position) {
	}
}

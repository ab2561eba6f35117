/*
 * Item-selection listener that OrderFormStatus6Handler passes to each new list adapter; it keeps a
 * reference to that handler but does nothing when an item is selected.
 */
package com.ralvotec.android.mainframe.view.orderform;

import com.ralvotec.android.mainframe.adapter.OnItemSelectedListener;

/**
 * listview回调
 *
 */
class OrderFormStatus6AdapterCallback implements OnItemSelectedListener {
	
	final OrderFormStatus6Handler handler;

	OrderFormStatus6AdapterCallback(OrderFormStatus6Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemSelected(int index) {

	}
}

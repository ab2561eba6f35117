/*
 * Item-selection listener that OrderFormStatus3Handler passes to each new list adapter; it keeps a
 * reference to that handler but does nothing when an item is selected.
 */
package com.ralvotec.android.mainframe.view.orderform;

import com.ralvotec.android.mainframe.adapter.OnItemSelectedListener;

/**
 * listview回调
 *
 */
class OrderFormStatus3AdapterCallback implements OnItemSelectedListener {
	
	final OrderFormStatus3Handler handler;

	OrderFormStatus3AdapterCallback(OrderFormStatus3Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemSelected(int index) {

	}
}

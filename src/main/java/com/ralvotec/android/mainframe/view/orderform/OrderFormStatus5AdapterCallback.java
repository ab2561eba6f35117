/*
 * Item-selection listener that OrderFormStatus5Handler passes to each new list adapter; it keeps a
 * reference to that handler but does nothing when an item is selected.
 */
package com.ralvotec.android.mainframe.view.orderform;

import com.ralvotec.android.mainframe.adapter.OnItemSelectedListener;

/**
 * listview回调
 *
 */
class OrderFormStatus5AdapterCallback implements OnItemSelectedListener {
	
	final OrderFormStatus5Handler handler;

	OrderFormStatus5AdapterCallback(OrderFormStatus5Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemSelected(int index) {

	}
}

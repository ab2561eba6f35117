/*
 * Click listener that only shows a long toast on the adapter's context; it holds no row data, so
 * one instance can serve any row.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;
import android.widget.Toast;

class UnconfirmedToastListener implements View.OnClickListener {
	final OrderListAdapter owner;
	UnconfirmedToastListener(OrderListAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		Toast.makeText(owner.context, "商家还未确认收衣", Toast.LENGTH_LONG).show();
	}
}

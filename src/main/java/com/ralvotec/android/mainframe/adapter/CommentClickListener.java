/*
 * Opens CommentActivity for the order at a position captured when the listener was made, passing
 * its shop id and order id as extras.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.mainframe.view.orderform.CommentActivity;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;

class CommentClickListener implements View.OnClickListener {
	final OrderListAdapter owner;
	private final int position;

	CommentClickListener(OrderListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// If the list has changed since binding, get may fail or return another order; any
		// exception is only logged.
		try {
			Intent it = new Intent();
			it.setClass(owner.context, CommentActivity.class);
			// Concatenation makes shopId a String extra, so the receiver must read it as a string.
			it.putExtra("shopId", "" + owner.orders.get(position)
					.getShopId());
			it.putExtra("orderId",
					owner.orders.get(position).getId());
			owner.context.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

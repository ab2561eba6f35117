/*
 * Handles the "buy again" button on a finished or cancelled order row. Unless the order's type is
 * 2, it maps the order into the shop cart through ShopOrderProductDTO and opens MainActivity with
 * "from" set to 1. For type 2 it shows a toast instead.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.MainActivity;

/**
 * 	再次购买监听器
 *
 */
class BuyAgainListener implements View.OnClickListener {

	/**
	 * Shared adapter, read on each click for its context and its current orders list.
	 */
	final OrderListAdapter adapter;
	
	private final int position;

	BuyAgainListener(final OrderListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {

		// Any exception from the lookup or the mapping is printed and swallowed, so the click just
		// does nothing.
		try {
			// 活动订单不能再次购买
			if (adapter.orders.get(position).getOrderType() != 2) {
				ShopOrderProductDTO.mappingOrderToDto(adapter.context, adapter.orders.get(position));
				Intent i = new Intent();

				i.setClass(adapter.context, MainActivity.class);
				// The "from" extra of 1 lets MainActivity know it was opened from the order list.
				i.putExtra("from", 1);
				adapter.context.startActivity(i);
			} else {
				Toast.makeText(adapter.context, "活动订单不能再次购买", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

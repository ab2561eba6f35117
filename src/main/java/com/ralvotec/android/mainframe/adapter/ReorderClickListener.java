/*
 * Reorder button for a row in OrderListAdapter. For an order of any type other than 2, it copies
 * the order into ShopOrderProductDTO through mappingOrderToDto and starts MainActivity with the
 * extra "from" set to 1. Type 2 shows a toast instead, and any exception is only logged.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.MainActivity;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;

class ReorderClickListener implements View.OnClickListener {
	final OrderListAdapter owner;
	private final int position;

	ReorderClickListener(OrderListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 其他的可以再次购买
		try {
			// The order is read by the position captured at bind time, so a changed list can give
			// an index failure, which the catch only logs.
			if(owner.orders.get(position).getOrderType() != 2){
				ShopOrderProductDTO.mappingOrderToDto(owner.context,
						owner.orders.get(position));
				Intent it = new Intent();
				it.setClass(owner.context, MainActivity.class);
				it.putExtra("from", 1);
				owner.context.startActivity(it);
			}else{
				Toast.makeText(owner.context, "活动订单不能再次购买", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

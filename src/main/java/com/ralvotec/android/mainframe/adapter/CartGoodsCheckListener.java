/*
 * Toggles one product's checked state when its row check icon is tapped and keeps the cart summary
 * in step. The grand total is changed in place: the total view's text is parsed, and count times
 * discounted price is added to it or taken from it. The settle button count is recomputed from
 * scratch over every product in every store. Both branches then send the handler a message with
 * what 4 if any product is unchecked, else 3, followed by what 2.
 */
package com.ralvotec.android.mainframe.adapter;

import android.os.Message;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.util.Utils;

import java.util.List;

class CartGoodsCheckListener implements View.OnClickListener {
	private final OrdersProductDTO product;
	private final CartGoodsAdapter.GoodsViewHolder holder;
	private final ShopProductDTO shopProduct;
	final CartGoodsAdapter adapter;
	
	CartGoodsCheckListener(CartGoodsAdapter adapter, OrdersProductDTO product, CartGoodsAdapter.GoodsViewHolder holder
			, ShopProductDTO shopProduct ) {
		this.adapter = adapter;
		this.product = product;
		this.holder = holder;
		this.shopProduct = shopProduct;
	}

	@Override
	public void onClick(View v) {
		
		if (product.isChecked()) {
			
			product.setChecked(false);
			holder.checkIcon.setImageResource(R.drawable.check_unselect);
			double difference = product.getProductCounts() * Utils.getDiscountedMoney(shopProduct);
			// Swapping a comma for a point lets the text parse when the format writes a decimal
			// comma; e.g. total "12,50" minus 2 x 3.00 gives 6.50.
			double total = Double.parseDouble( adapter.totalView.getText().toString().replace(',', '.') )- difference;
			adapter.totalView.setText( adapter.priceFormat.format(total) );
			
			
			// Item count of all checked products, e.g. checked counts 2 and 3 make the button read
			// (5).
			int summation = 0;
			// stays 1 only while every product of every store is checked
			int qualified = 1;

			for ( ShopOrderProductDTO store : adapter.storeOrders ) {
				List<OrdersProductDTO> products = store.getOrdersProductDTOs();

				for ( OrdersProductDTO prod : products ) {
					if ( prod.isChecked() ) {
						int counts = prod.getProductCounts();
						summation += counts;
					} else {
						qualified = 0;
					}
				}
			}
			
			Message msg = adapter.handler.obtainMessage();
			if ( qualified == 0 ) {
				msg.what = 4;
			} else {
				msg.what = 3;
			}
			msg.sendToTarget();
			
			adapter.settleButton.setText("结算" + "(" + summation + ")");
			
			msg = adapter.handler.obtainMessage();
			msg.what = 2;
			msg.sendToTarget();
			// Returning here keeps the checking branch below from running right after an uncheck.
			return;
		}
		
		product.setChecked(true);
		holder.checkIcon.setImageResource(R.drawable.check_select);
		// The whole line is added at once, e.g. count 3 at 2.00 added to 1.50 shows 7.50.
		double now = product.getProductCounts() *
				Utils.getDiscountedMoney(shopProduct);
		String totalText = adapter.totalView.getText().toString().replace(',', '.');
		double total = Double.parseDouble(totalText);
		now = (now + total);
		adapter.totalView.setText(adapter.priceFormat.format(now));
		
		
		int summation = 0;
		// stays 1 only while every product of every store is checked
		int qualified = 1;
		
		for ( ShopOrderProductDTO store : adapter.storeOrders ) {
			List<OrdersProductDTO> products = store.getOrdersProductDTOs();

			for ( OrdersProductDTO prod : products ) {
				
				if ( prod.isChecked() ) {
					int counts = prod.getProductCounts();
					summation += counts;
				} else {
					qualified = 0;
				}
			}
		}
		
		Message msg = adapter.handler.obtainMessage();
		if ( qualified == 0 ) {
			msg.what = 4;
		} else {
			msg.what = 3;
		}
		msg.sendToTarget();
		
		adapter.settleButton.setText("结算" + "(" + summation + ")");
		
		msg = adapter.handler.obtainMessage();
		msg.what = 2;
		msg.sendToTarget();
	}

}

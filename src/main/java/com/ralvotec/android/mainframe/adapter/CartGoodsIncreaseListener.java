/*
 * Raises a product's count by one when its row's add icon is tapped, with no upper limit. The new
 * count goes to the row's edit text, the count label and the product. If the product is checked,
 * one discounted unit price is added to the grand total. The settle button count is then
 * recomputed over every store, and the handler receives a message with what 2.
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

class CartGoodsIncreaseListener implements View.OnClickListener {
	private final CartGoodsAdapter.GoodsViewHolder holder;
	private final OrdersProductDTO product;
	private final ShopProductDTO shopProduct;
	final CartGoodsAdapter adapter;
	
	CartGoodsIncreaseListener( CartGoodsAdapter adapter, CartGoodsAdapter.GoodsViewHolder holder, OrdersProductDTO product,
			ShopProductDTO shopProduct) {
		this.adapter = adapter;
		this.holder = holder;
		this.product = product;
		this.shopProduct = shopProduct;
	}

	@Override
	public void onClick(View v) {
		String countText = holder.countEdit.getText().toString();
		// The new count comes from the edit text, or from the product when the text holds no
		// integer.
		int counts;
		try {
			// A typed value is the base, e.g. text "7" gives 8 whatever the product held.
			counts = Integer.parseInt(countText);
		} catch (NumberFormatException e) {
			counts = product.getProductCounts();
		}
		int newCount = counts + 1;
		countText = String.valueOf(newCount);
		holder.countEdit.setText(countText);
		holder.countText.setText(" x " + countText);
		product.setProductCounts(newCount);
		// Any count above 1 brings back the normal reduce drawable, e.g. on going from 1 to 2.
		if(newCount > 1){
			holder.reduceButton.setImageResource(R.drawable.shop_cart_good_adapter_reduce);
		}
		if (product.isChecked()) {
			// One unit is added because the count rose by one, e.g. 10.00 plus 2.50 shows 12.50.
			double now = Utils.getDiscountedMoney(shopProduct);
			String totalText = adapter.totalView.getText().toString().replace(',', '.');
			double total = Double.parseDouble(totalText);
			now = (now + total);
			adapter.totalView.setText(adapter.priceFormat.format(now));
		}
		
		// Checked counts over the whole cart, e.g. 8 here plus 2 in another store makes the button
		// read (10).
		int summation = 0;
		
		for ( ShopOrderProductDTO store : adapter.storeOrders ) {
			List<OrdersProductDTO> products = store.getOrdersProductDTOs();

			for ( OrdersProductDTO prod : products ) {
				
				if ( prod.isChecked() ) {
					int mts = prod.getProductCounts();
					summation += mts;
				}
			}
		}
		
		adapter.settleButton.setText("结算" + "(" + summation + ")");
		
		Message msg = adapter.handler.obtainMessage();
		msg.what = 2;
		msg.sendToTarget();
	}

}

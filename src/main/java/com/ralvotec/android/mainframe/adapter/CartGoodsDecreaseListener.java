/*
 * Lowers a product's count by one when its row's reduce icon is tapped, unless the count is
 * already 1. The new count goes to the row's edit text, the count label and the product. If the
 * product is checked, the grand total drops by one discounted unit price. The settle button count
 * is then recomputed over every store, and the handler receives a message with what 2.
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

class CartGoodsDecreaseListener implements View.OnClickListener {
	private final OrdersProductDTO product;
	private final CartGoodsAdapter.GoodsViewHolder holder;
	private final ShopProductDTO shopProduct;
	final CartGoodsAdapter adapter;
	
	CartGoodsDecreaseListener( CartGoodsAdapter adapter, OrdersProductDTO product, CartGoodsAdapter.GoodsViewHolder holder
			, ShopProductDTO shopProduct ) {
		this.adapter = adapter;
		this.product = product;
		this.holder = holder;
		this.shopProduct = shopProduct;
	}

	@Override
	public void onClick(View v) {
		// the count never drops below one
		if (product.getProductCounts() != 1) {
			String countText = holder.countEdit.getText()
					.toString();
			// The new count comes from the edit text, or from the product count checked above when
			// the text holds no integer.
			int count;
			try {
				// Starting from the edit text lets a typed value count, e.g. text "5" gives 4 even
				// when the product held 3.
				count = Integer.parseInt(countText) - 1;
			} catch (NumberFormatException e) {
				count = product.getProductCounts() - 1;
			}
			
			String quantity = String.valueOf(count);
			holder.countEdit.setText(quantity);
			holder.countText.setText(" x " + quantity);
			product.setProductCounts( count );
			
			// Reaching 1 switches to the same drawable getView uses for a count of 1.
			if(count == 1){
				holder.reduceButton.setImageResource(R.drawable.shop_cart_good_adapter_reduct_bg);
			}
			
			if (product.isChecked()) {
				// Only one unit is taken off because the count fell by one, e.g. total 20.00 at
				// price 4.00 becomes 16.00.
				double now = Utils.getDiscountedMoney(shopProduct);
				String totalText = adapter.totalView.getText().toString().replace(',', '.');
				double total = Double.parseDouble(totalText);
				now = (total - now);
				adapter.totalView.setText(adapter.priceFormat.format(now));
			}
			
			// Recomputed from every store instead of adjusted, so the button always matches the
			// checked counts.
			int summation = 0;
			
			for ( ShopOrderProductDTO store : adapter.storeOrders ) {
				List<OrdersProductDTO> products = store.getOrdersProductDTOs();

				for ( OrdersProductDTO prod : products ) {
					if ( prod.isChecked() ) {
						int counts = prod.getProductCounts();
						summation += counts;
					}
				}
			}
			
			adapter.settleButton.setText("结算" + "(" + summation + ")");
			
			Message msg = adapter.handler.obtainMessage();
			msg.what = 2;
			msg.sendToTarget();
		}
	}

}

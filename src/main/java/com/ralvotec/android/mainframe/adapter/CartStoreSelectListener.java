/*
 * Checks or unchecks every product of one store when the store check icon is tapped. The choice
 * follows the row holder's allChecked flag, which getView set from the store's current state.
 * After the products change, it rebuilds the store total and the grand total from scratch, flips
 * the flag and the icon, and redraws the store's goods adapter so each row icon follows. It then
 * recomputes the settle count and sends the handler what 4 if any product in the cart is
 * unchecked, else 3; unlike the row listeners, it sends no what 2.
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

class CartStoreSelectListener implements View.OnClickListener {
	
	private final ShopOrderProductDTO store;
	private final CartStoreAdapter.StoreViewHolder holder;
	private final int position;
	
	final CartStoreAdapter adapter;
	
	CartStoreSelectListener(CartStoreAdapter adapter, ShopOrderProductDTO store, CartStoreAdapter.StoreViewHolder holder, int position
			) {
		
		this.adapter = adapter;
		
		this.store = store;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		final List<OrdersProductDTO> products = store.getOrdersProductDTOs();

		if (holder.allChecked) {
			for (OrdersProductDTO product : products) {
				product.setChecked(true);
			}
			// Store total of checked products, e.g. counts 2 and 1 at prices 3.00 and 5.00 give
			// 11.00.
			double total = 0;
			for (OrdersProductDTO product : products) {
				if (product.isChecked()) {
					ShopProductDTO sp = product.getShopProductDTO();
					int n = product.getProductCounts();
					double m =  Utils.getDiscountedMoney(sp);
					total += m * n;
				}
			}
			// The grand total is rebuilt from every checked product in every store rather than
			// adjusted like in the row listeners.
			double allStoresTotal = 0;
			for (ShopOrderProductDTO os : adapter.stores) {
				List<OrdersProductDTO> products1 = os.getOrdersProductDTOs();
				for (OrdersProductDTO product : products1) {
					if (product.isChecked()) {
						ShopProductDTO sp = product.getShopProductDTO();
						int n = product.getProductCounts();
						double m = Utils.getDiscountedMoney(sp);
						allStoresTotal += m * n;
					}
				}
			}
			
			holder.allChecked = false;
			holder.checkIcon.setImageResource(R.drawable.check_select);

			// getView puts this position's adapter in the map before it attaches this listener, so
			// the lookup finds it.
			CartGoodsAdapter adapt = adapter.adapters.get(position);
			adapt.notifyDataSetChanged();
			
			holder.moneyView.setText("￥" + adapter.priceFormat.format(total));
			adapter.totalView.setText(adapter.priceFormat.format(allStoresTotal));
			
			
			
			int summation = 0;
			// stays 1 only while every product of every store is checked
			int qualified = 1;
	
			for ( ShopOrderProductDTO s : adapter.stores ) {
				List<OrdersProductDTO> pds = s.getOrdersProductDTOs();
				for ( OrdersProductDTO prod : pds ) {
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

			return;
		}

		// Every product of this store is unchecked, so the total loop below adds nothing and the
		// store total is zero.
		for (OrdersProductDTO product : products) {
			product.setChecked(false);
		}
		int i = 0;
		double total = 0;
		for (OrdersProductDTO product : products) {
			i++;
			if (product.isChecked()) {
				ShopProductDTO sp = product.getShopProductDTO();
				int n = product.getProductCounts();
				double m = Utils.getDiscountedMoney(sp);
				total += m * n;
			}
		}
		double allStoresTotal = 0;
		for (ShopOrderProductDTO os : adapter.stores) {
			List<OrdersProductDTO> products1 = os.getOrdersProductDTOs();
			for (OrdersProductDTO prod : products1) {
				if (prod.isChecked()) {
					ShopProductDTO sp = prod.getShopProductDTO();
					int n = prod.getProductCounts();
					double m = Utils.getDiscountedMoney(sp);
					allStoresTotal += m * n;
				}
			}
		}
		
		holder.allChecked = true;
		holder.checkIcon.setImageResource(R.drawable.check_unselect);
		CartGoodsAdapter adapt = adapter.adapters.get(position);
		adapt.notifyDataSetChanged();
		
		// Shown as plain "0", without the currency sign or decimals used in getView.
		holder.moneyView.setText("0");
		// Only other stores' checked products remain in the grand total, e.g. 11.00 here and 4.00
		// elsewhere leave 4.00.
		adapter.totalView.setText(adapter.priceFormat.format(allStoresTotal));
		

		int summation = 0;
		// stays 1 only while every product of every store is checked
		int qualified = 1;
		
		for ( ShopOrderProductDTO s : adapter.stores ) {
			List<OrdersProductDTO> pds = s.getOrdersProductDTOs();
			
			for ( OrdersProductDTO prod : pds ) {
				if ( prod.isChecked() ) {
					int counts = prod.getProductCounts();
					summation += counts;
				} else {
					qualified = 0;
				}
			}
		}
		
		adapter.settleButton.setText("结算" + "(" + summation + ")");
		
		Message msg = adapter.handler.obtainMessage();
		if ( qualified == 0 ) {
			msg.what = 4;
		} else {
			msg.what = 3;
		}
		msg.sendToTarget();
	}

}

/*
 * Checks or unchecks every product of one store when its check image is tapped, choosing by the
 * holder's allUnchecked flag, which getView sets before attaching this listener. It then
 * recomputes the store subtotal and the grand total through Utils, redraws the store's product
 * list and refreshes the settle button count. Finally it sends message 3 when every product in
 * every store is checked, or message 4 otherwise.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.os.Message;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.util.Utils;

import java.util.List;

class SelectAllClickListener implements View.OnClickListener {
	final ShoppingCartStoreAdapter adapter;
	private final ShopOrderProductDTO store;
	private final ShoppingCartStoreAdapter.ViewHolder holder;
	private final int position;

	SelectAllClickListener(ShoppingCartStoreAdapter adapter, ShopOrderProductDTO store, ShoppingCartStoreAdapter.ViewHolder holder, int position) {
		this.adapter = adapter;
		this.store = store;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean isAllSelected = true;
		List<OrdersProductDTO> ordersProductDTOs = this.store.getOrdersProductDTOs();
		// getView sets this flag whenever any product is unchecked, so a partly selected store
		// becomes fully selected.
		if (this.holder.allUnchecked) {
			double shopSum = 0;
			for (OrdersProductDTO ordersProductDTO : ordersProductDTOs) {
				ordersProductDTO.setChecked(true);
			}
			shopSum = Utils.getChosedProductMoney(ordersProductDTOs);
			// The total is read after the setChecked calls, so it already reflects this store's
			// new state.
			double currentTotal = Utils.getTotalMoneyAndCounts(this.adapter.stores).getTotalMoney();
			this.holder.allUnchecked = false;
			this.holder.checkBox.setImageResource(R.drawable.check_select);
			// The product adapter map uses the same position key that getView used for this row.
			this.adapter.productAdapters.get(position).notifyDataSetChanged();
			this.holder.itemTotalView.setText("￥" + this.adapter.priceFormat.format(shopSum));
			this.adapter.totalMoneyView.setText(this.adapter.priceFormat.format(currentTotal));
			// isAllSelected drops to false at the first unchecked product in any store. If no
			// store holds any products it stays true, and message 3 is sent.
			int total = 0;
			for (ShopOrderProductDTO shopOrderProductDTO : this.adapter.stores) {
				for (OrdersProductDTO proDto : shopOrderProductDTO.getOrdersProductDTOs()) {
					if (proDto.isChecked()) {
						total += proDto.getProductCounts();
					} else {
						isAllSelected = false;
					}
				}
			}

			Message message = this.adapter.handler.obtainMessage();
			if (!isAllSelected) {
				message.what = 4;
			} else {
				message.what = 3;
			}
			message.sendToTarget();
			this.adapter.settleButton.setText("结算(" + total + ")");
		} else {
			for (OrdersProductDTO ordersProductDTO : ordersProductDTOs) {
				ordersProductDTO.setChecked(false);
			}
			double shopSum = 0;
			shopSum = Utils.getChosedProductMoney(ordersProductDTOs);
			double currentTotal = Utils.getTotalMoneyAndCounts(this.adapter.stores).getTotalMoney();
			this.holder.allUnchecked = true;
			this.holder.checkBox.setImageResource(R.drawable.check_unselect);
			this.adapter.productAdapters.get(position).notifyDataSetChanged();
			this.holder.itemTotalView.setText("0");
			this.adapter.totalMoneyView.setText(this.adapter.priceFormat.format(currentTotal));
			int total = 0;
			for (ShopOrderProductDTO shopOrderProductDTO : this.adapter.stores) {
				for (OrdersProductDTO proDto : shopOrderProductDTO.getOrdersProductDTOs()) {
					if (proDto.isChecked()) {
						total += proDto.getProductCounts();
					} else {
						// This store's products were just unchecked, so the result is false
						// whenever the store holds any products.
						isAllSelected = false;
					}
				}
			}

			this.adapter.settleButton.setText("结算(" + total + ")");
			Message message = this.adapter.handler.obtainMessage();
			if (!isAllSelected) {
				message.what = 4;
			} else {
				message.what = 3;
			}
			message.sendToTarget();
		}
	}
}

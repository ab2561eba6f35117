/*
 * Removes a product when its swipe delete item is tapped. If the product was checked, it recounts
 * the checked items on the settle button and lowers the shown total by that product's discounted
 * money times its count. When the removal empties the store, the store is also dropped from the
 * adapter's store list and the position-keyed product adapter map is re-keyed. Both paths send
 * message 2 to the adapter's handler.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.os.Message;

import com.ralvotec.android.libs.swipemenulistview.SwipeMenu;
import com.ralvotec.android.libs.swipemenulistview.SwipeMenuListView;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.util.Utils;

import java.util.List;

class DeleteItemMenuClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	final ShoppingCartStoreAdapter adapter;
	/**
	 * The store's product list as getView passed it, indexed by the product row position the menu
	 * callback reports.
	 */
	private final List products;
	/**
	 * The store's row position in the outer list, used only when the store becomes empty.
	 */
	private final int position;

	DeleteItemMenuClickListener(ShoppingCartStoreAdapter adapter, List products, int position) {
		this.adapter = adapter;
		this.products = products;
		this.position = position;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The parameter position, the product row, shadows the field, so this removes the product
		// and not the store.
		OrdersProductDTO dto = (OrdersProductDTO) this.products.remove(position);
		if (this.products.size() != 0) {
			ShopProductDTO shopProductDTO = dto.getShopProductDTO();
			if (dto.isChecked()) {
				String totalStr = this.adapter.totalMoneyView.getText().toString().replace(',', '.');
				// The total is read back from the displayed text, and the deleted item's
				// discounted money times its count is subtracted, e.g. 30.00 - 2 x 6.25 = 17.50.
				double total = Double.parseDouble(totalStr);
				// The count runs after the removal, so the deleted product is already excluded:
				// with checked counts 2 and 3 and the 2 deleted, the button shows 3.
				int sum = 0;
				for (ShopOrderProductDTO shopOrderProductDTO : this.adapter.stores) {
					for (OrdersProductDTO proDto : shopOrderProductDTO.getOrdersProductDTOs()) {
						if (proDto.isChecked()) {
							sum += proDto.getProductCounts();
						}
					}
				}
				this.adapter.settleButton.setText("结算(" + sum + ")");
				this.adapter.totalMoneyView.setText(this.adapter.priceFormat.format(total - Utils.getDiscountedMoney(shopProductDTO) * dto.getProductCounts()));
			}
			Message message = this.adapter.handler.obtainMessage();
			message.what = 2;
			message.sendToTarget();
			return true;
		} else {
			this.adapter.stores.remove(this.position);
			ProductOrderAdapter productOrderAdapter = this.adapter.productAdapters.remove(this.position);
			// shift the cached adapters of the following stores down by one
			int size = this.adapter.productAdapters.size();
			// Example: with keys 0 to 3 and position 1, the removal leaves size 3, the loop copies
			// 2 to 1 and 3 to 2, and key 3 is then dropped.
			for (int i = this.position; i < size; i++) {
				this.adapter.productAdapters.put(i, this.adapter.productAdapters.get(i + 1));
			}
			// When the removed store was the last key, the loop does nothing and there is no
			// trailing key to drop.
			if (this.position < size) {
				this.adapter.productAdapters.remove(size);
			}
			ShopProductDTO shopProductDTO = dto.getShopProductDTO();
			if (dto.isChecked()) {
				String totalStr = this.adapter.totalMoneyView.getText().toString().replace(',', '.');
				double total = Double.parseDouble(totalStr);
				int sum = 0;
				for (ShopOrderProductDTO shopOrderProductDTO : this.adapter.stores) {
					for (OrdersProductDTO proDto : shopOrderProductDTO.getOrdersProductDTOs()) {
						if (proDto.isChecked()) {
							sum += proDto.getProductCounts();
						}
					}
				}
				this.adapter.settleButton.setText("结算(" + sum + ")");
				this.adapter.totalMoneyView.setText(this.adapter.priceFormat.format(total - Utils.getDiscountedMoney(shopProductDTO) * dto.getProductCounts()));
			}
			Message message = this.adapter.handler.obtainMessage();
			message.what = 2;
			message.sendToTarget();
			int length = this.adapter.stores.size();
			return true;
		}
	}
}

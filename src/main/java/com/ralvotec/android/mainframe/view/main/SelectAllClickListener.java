/*
 * Toggles the cart's select-all state. It flips ShoppingCartFragment.allSelected and its icon, and
 * sets the checked flag of every product of every shop. It then posts message 1 so that
 * ShoppingCartHandler rebinds the list, and rewrites the total and the settle button text.
 */
package com.ralvotec.android.mainframe.view.main;

import android.os.Message;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ProductTotalMoneyAndCountDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.util.Utils;

import java.util.List;

class SelectAllClickListener implements View.OnClickListener {
	final ShoppingCartFragment fragment;

	SelectAllClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 全选按钮点击事件
		if (fragment.allSelected) {
			fragment.selectAllIcon.setImageResource(R.drawable.check_unselect);
			fragment.allSelected = false;
			if (fragment.cartProducts != null
					&& fragment.cartProducts.size() > 0) {
				for (ShopOrderProductDTO shopOrder : fragment.cartProducts) {
					List<OrdersProductDTO> products = shopOrder
							.getOrdersProductDTOs();
					for (OrdersProductDTO product : products) {
						product.setChecked(false);
					}
				}
			}
			// In this branch the refresh message is posted whatever the cart holds.
			Message msg = fragment.handler.obtainMessage();
			msg.what = 1;
			msg.sendToTarget();

			// With nothing checked, the total and count are written directly as zero without
			// asking Utils.
			fragment.totalMoneyText.setText("0");
			fragment.settleButton.setText("结算(0)");
		} else {
			fragment.selectAllIcon.setImageResource(R.drawable.check_select);
			
			fragment.allSelected = true;
			
			if (fragment.cartProducts != null
					&& fragment.cartProducts.size() > 0) {
				for (ShopOrderProductDTO shopOrder : fragment.cartProducts) {
					List<OrdersProductDTO> products = shopOrder
							.getOrdersProductDTOs();
					for (OrdersProductDTO product : products) {
						product.setChecked(true);
					}
				}
				Message msg = fragment.handler.obtainMessage();
				msg.what = 1;
				msg.sendToTarget();
			}
			
			// Totals come from Utils over the cart's checked products; for a null or empty cart
			// the call is still made.
			ProductTotalMoneyAndCountDTO countDTO = Utils
					.getTotalMoneyAndCounts(fragment.cartProducts);
			// priceFormat always shows two decimals, so for example 12.5 is shown as "12.50".
			fragment.totalMoneyText.setText(""
					+ fragment.priceFormat.format(countDTO.getTotalMoney()));
			fragment.settleButton.setText("结算(" + countDTO.getSelectedCount()
					+ ")");
		}
	}
}

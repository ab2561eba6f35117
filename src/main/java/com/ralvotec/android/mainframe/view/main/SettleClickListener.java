/*
 * Settle button handler. It adds up getProductCounts over the checked products of every shop in
 * the cart. A positive sum opens the settlement activity with the left-push transition; otherwise
 * a toast appears, with a different one when the cart list is null or empty.
 */
package com.ralvotec.android.mainframe.view.main;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.secondpage.ShoppingCartSettleAcountsActivityStage_3;

import java.util.List;

class SettleClickListener implements View.OnClickListener {

	final ShoppingCartFragment fragment;

	SettleClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int count = 0;
		if (fragment.cartProducts != null && fragment.cartProducts.size() > 0) {
			for (ShopOrderProductDTO shopOrder : fragment.cartProducts) {
				List<OrdersProductDTO> products = shopOrder
						.getOrdersProductDTOs();
				for (OrdersProductDTO product : products) {
					if (product.isChecked()) {
						// Quantities are summed, not product lines; for example, two checked lines
						// with counts 2 and 3 give 5.
						count += product.getProductCounts();
					}
				}
			}
			// A cart with products but none checked gives 0, so the user stays on this screen.
			if (count > 0) {
				Intent intent = new Intent(fragment.getActivity(),
						ShoppingCartSettleAcountsActivityStage_3.class);
				fragment.startActivity(intent);
				if (fragment.getActivity() != null) {
					fragment.getActivity().overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				}
			} else {
				Toast.makeText(fragment.getActivity(), "请选择需要购买商品！",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(fragment.getActivity(), "你还没选购商品！",
					Toast.LENGTH_SHORT).show();
		}
	}
}

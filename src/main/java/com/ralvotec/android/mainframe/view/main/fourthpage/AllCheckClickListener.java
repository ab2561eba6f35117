/*
 * Toggles every product in the shopping cart between checked and unchecked from one all-select
 * button. It flips the activity's allSelected flag and icon, then writes the new checked state
 * into each OrdersProductDTO of every store. It then posts message 1 so CartMessageHandler
 * rebuilds the list, and rewrites the total price and settlement count on the activity's views.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.os.Message;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ProductTotalMoneyAndCountDTO;
import com.ralvotec.android.mainframe.util.Utils;

import java.util.List;

/***
 * 
 * 
 * 全选商品的监听器
 * 
 */
class AllCheckClickListener implements View.OnClickListener {
	/**
	 * 主Activity
	 */
	final ShoppingCartActivity activity;

	AllCheckClickListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}
	/***
	 * 点击后执行处理全选图标改变,发送Message刷新购物车Adapter,计算商品总价和数量
	 * 
	 * @param v
	 *            全选button
	 */
	@Override
	public void onClick(View v) {
		
		// The current flag decides the direction, not the icon: true means this click unchecks
		// everything.
		if (activity.allSelected) {
			activity.allCheckedIcon.setImageResource(R.drawable.check_unselect);
			activity.allSelected = false;
			// 把所有订单中的商品勾选状态设为false
			if (activity.orderProducts != null && activity.orderProducts.size() > 0) {
				for (final ShopOrderProductDTO shopOrderProductDTO : activity.orderProducts) {
					final List<OrdersProductDTO> productList = shopOrderProductDTO
							.getOrdersProductDTOs();
					for (final OrdersProductDTO orderProduct : productList) {
						orderProduct.setChecked(false);
					}
				}
			}
			// Message 1 makes CartMessageHandler call refreshAdapter, so rows redraw their check
			// icons from the model changed above.
			final Message msg = activity.selectionHelper.obtainMessage();
			msg.what = 1;
			msg.sendToTarget();
			// 总价设置为0
			activity.totalMoneyView.setText("0");
			activity.settlementButton.setText("结算(0)");
		} else {
			activity.allCheckedIcon.setImageResource(R.drawable.check_select);
			activity.allSelected = true;
			// 把所有订单中的商品勾选状态设为true;
			if (activity.orderProducts != null && activity.orderProducts.size() > 0) {
				for (final ShopOrderProductDTO shopOrderProductDTO : activity.orderProducts) {
					final List<OrdersProductDTO> productList = shopOrderProductDTO
							.getOrdersProductDTOs();
					for (final OrdersProductDTO orderProduct : productList) {
						orderProduct.setChecked(true);
					}
				}
				// In this branch the refresh message is posted only when the cart holds products.
				final Message msg = activity.selectionHelper.obtainMessage();
				msg.what = 1;
				msg.sendToTarget();
			}
			// Totals are recomputed from the whole model after every item is checked, rather than
			// adjusted from the text currently shown.
			final ProductTotalMoneyAndCountDTO totalData = Utils
					.getTotalMoneyAndCounts(activity.orderProducts);
			// 总价
			activity.totalMoneyView.setText(activity.priceFormat.format(
					totalData.getTotalMoney()) + "");
			// 结算数量
			activity.settlementButton.setText("结算(" + totalData.getSelectedCount() + ")");
		}
	}
}

/*
 * Opens the settlement screen from the cart when at least one checked product exists. Otherwise a
 * toast tells the user whether the cart is empty or nothing is checked.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.secondpage.ShoppingCartSettleAcountsActivityStage_3;

import java.util.List;

/**
 * 结算的监听器
 */
class SettlementClickListener implements View.OnClickListener {

	/**
	 * 主Activity
	 */
	final ShoppingCartActivity activity;
	
	SettlementClickListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 点击结算按钮后进入结算页面
	 */
	@Override
	public void onClick(final View v) {
		if (activity.orderProducts!=null&&activity.orderProducts.size()>0) {
			// index sums the quantities of checked rows, so checked rows of 2 and 1 give 3;
			// unchecked rows add nothing.
			int index = 0;
			for (final ShopOrderProductDTO shopOrderProductDTO : activity.orderProducts) {
				// 该门店下的订单商品
				final List<OrdersProductDTO> productList = shopOrderProductDTO
						.getOrdersProductDTOs();
				for (final OrdersProductDTO ordersProductDTO : productList) {
					if(ordersProductDTO.isChecked()){
						index += ordersProductDTO.getProductCounts();
					}
				}
			}
			if(index>0){
				// The intent carries no extras.
				final Intent intent = new Intent(activity,ShoppingCartSettleAcountsActivityStage_3.class);
				activity.startActivity(intent);
				// overridePendingTransition must follow startActivity to replace the default
				// transition for this launch.
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				Toast.makeText(activity, "请选择需要购买商品！", Toast.LENGTH_SHORT).show();
			}
			
		}else{
			Toast.makeText(activity, "你还没选购商品！", Toast.LENGTH_SHORT).show();
		}
	}
}

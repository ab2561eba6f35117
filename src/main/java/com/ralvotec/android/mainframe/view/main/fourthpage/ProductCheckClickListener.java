/*
 * Toggles the checked state of one cart row and keeps the page totals in step. The total price
 * moves by the row's quantity times its discounted unit price. A scan of every store then recounts
 * checked quantities and decides whether every item is now checked. Two messages follow: 3 or 4 to
 * set the activity's all-selected state, then 2 to redraw the adapters. Both branches run the same
 * steps with opposite signs.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.os.Message;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.util.Utils;

import java.util.List;

/**
 * 订单商品勾选的监听器
 * 
 */
class ProductCheckClickListener implements View.OnClickListener {
	/**
	 * 主Adapter
	 */
	final ProductOrderAdapter adapter;

	private final OrdersProductDTO product;

	private final ProductOrderAdapter.ViewHolder holder;

	private final ShopProductDTO shopProduct;

	/**
	 * 
	 * @param adapter
	 *            主Adapter
	 * @param product
	 *            商品的数据模型
	 * @param holder
	 *            整体holder
	 * @param shopProduct
	 *            店铺商品数据
	 */
	ProductCheckClickListener(final ProductOrderAdapter adapter, final OrdersProductDTO product,
			final ProductOrderAdapter.ViewHolder holder, final ShopProductDTO shopProduct) {
		this.adapter = adapter;
		this.product = product;
		this.holder = holder;
		this.shopProduct = shopProduct;
	}

	@Override
	public void onClick(final View v) {
		// 已经勾选，取消勾选的情况
		if (product.isChecked()) {
			// The model changes first, so the scan below already sees this row as unchecked.
			product.setChecked(false);
			// 改为未勾选后的样式
			holder.checkIcon.setImageResource(R.drawable.check_unselect);
			// 减去取消勾选商品后之前还剩下的总价
			double px = product.getProductCounts()
					* Utils.getDiscountedMoney(shopProduct);
			// The total is read back from the TextView, so its text must stay parseable by
			// Double.parseDouble once a decimal comma is read as a point.
			adapter.totalMoneyView.setText(adapter.priceFormat.format(Double
					.parseDouble(adapter.totalMoneyView.getText().toString().replace(',', '.'))
					- px));
			// 商品结算的数量
			int index = 0;
			// 遍历所有商品，判断是否全选
			boolean isAllChecked = true;
			// Any unchecked row clears isAllChecked; if the stores hold no products at all, the
			// flag stays true and message 3 is sent.
			for (final ShopOrderProductDTO shopOrderProductDTO : adapter.stores) {
				final List<OrdersProductDTO> productList = shopOrderProductDTO
						.getOrdersProductDTOs();
				for (final OrdersProductDTO orderProduct : productList) {
					if (orderProduct.isChecked()) {
						index += orderProduct.getProductCounts();
					} else {
						isAllChecked = false;
					}
				}
			}
			// 发送Message更新全选图标
			final Message msg = adapter.handler.obtainMessage();
			// CartMessageHandler maps 3 to setAllSelected(true) and 4 to setAllSelected(false),
			// keeping the all-select button in line with per-row clicks.
			if (isAllChecked) {
				msg.what = 3;
			} else {
				msg.what = 4;
			}
			msg.sendToTarget();
			// 结算button
			adapter.settleButton.setText("结算(" + index + ")");
			// 发送Message更新购物车Adapter
			final Message msg2 = adapter.handler.obtainMessage();
			// Message 2 redraws every product adapter and the store adapter so the new check icons
			// show.
			msg2.what = 2;
			msg2.sendToTarget();
		} else {
			// 勾选商品
			product.setChecked(true);
			// 把图片改为勾选状态
			holder.checkIcon.setImageResource(R.drawable.check_select);
			// 增加勾选商品后的总价
			double px = product.getProductCounts()
					* Utils.getDiscountedMoney(shopProduct);
			// Checking adds the whole row's value, parsed back from the view's text as in the
			// other branch: 3 units at 2.50 add 7.50 to the total.
			adapter.totalMoneyView.setText(adapter.priceFormat.format(Double
					.parseDouble(adapter.totalMoneyView.getText().toString().replace(',', '.'))
					+ px));
			// 商品结算的数量
			int index = 0;
			// 遍历所有商品，判断是否全选
			boolean isAllChecked = true;
			for (final ShopOrderProductDTO shopOrderProductDTO : adapter.stores) {
				final List<OrdersProductDTO> productList = shopOrderProductDTO
						.getOrdersProductDTOs();
				for (final OrdersProductDTO orderProduct : productList) {
					if (orderProduct.isChecked()) {
						index += orderProduct.getProductCounts();
					} else {
						isAllChecked = false;
					}
				}
			}
			// 发送Message更新全选图标
			final Message msg = adapter.handler.obtainMessage();
			if (isAllChecked) {
				msg.what = 3;
			} else {
				msg.what = 4;
			}
			msg.sendToTarget();
			// 结算button
			adapter.settleButton.setText("结算(" + index + ")");
			// 发送Message更新购物车Adapter
			final Message msg2 = adapter.handler.obtainMessage();
			msg2.what = 2;
			msg2.sendToTarget();
		}
	}
}

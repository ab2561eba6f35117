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
 * 数量减号的监听器
 */
class ProductReduceClickListener implements View.OnClickListener {
	/**
	 * 订单商品数据
	 */
	private final OrdersProductDTO product;
	/**
	 * 订单商品整体View
	 */
	private final ProductOrderAdapter.ViewHolder holder;
	/**
	 * 店铺商品数据
	 */
	private final ShopProductDTO shopProduct;
	/**
	 * 主Adapter
	 */
	final ProductOrderAdapter adapter;

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 *            主Adapter
	 * @param product
	 *            订单商品数据
	 * @param holder
	 *            整体ViewHolder
	 * @param shopProduct
	 *            店铺商品数据
	 */
	ProductReduceClickListener(final ProductOrderAdapter adapter, final OrdersProductDTO product,
			final ProductOrderAdapter.ViewHolder holder, final ShopProductDTO shopProduct) {
		this.adapter = adapter;
		this.product = product;
		this.holder = holder;
		this.shopProduct = shopProduct;
	}

	@Override
	public void onClick(final View v) {
		// Count 1 is the floor. The guard reads the model, but the new value below comes from the
		// number field, so if the two differ the field decides; a field with no integer leaves the
		// model's count.
		if (product.getProductCounts() == 1) {
			return;
		}
		/*
		 * 数量
		 */
		int current;
		try {
			current = Integer.parseInt(holder.numberEdit.getText()
					.toString());
		} catch (final NumberFormatException e) {
			current = product.getProductCounts();
		}
		final int index = current - 1;
		final String numStr = String.valueOf(index);
		holder.numberEdit.setText(numStr);
		holder.countText.setText(" x " + numStr);
		// 数据模型同时更新
		product.setProductCounts(index);
		// 如果等于1则减按钮改为不可用样式
		if (index == 1) {
			holder.reduceIcon
					.setImageResource(R.drawable.shop_cart_good_adapter_reduct_bg);
		}
		/*
		 * 总价
		 */
		if (product.isChecked()) {
			// A checked product lowers the total by one unit's discounted price.
			final double px = Utils.getDiscountedMoney(shopProduct);
			adapter.totalMoneyView
					.setText(adapter.priceFormat.format(Double
							.parseDouble(adapter.totalMoneyView.getText().toString().replace(',', '.'))
							- px));
		}

		/*
		 * 结算的数量
		 */
		int count = 0;
		// The settle count is recomputed over all stores.
		for (final ShopOrderProductDTO shopOrderProductDTO : adapter.stores) {
			final List<OrdersProductDTO> productList = shopOrderProductDTO
					.getOrdersProductDTOs();
			for (final OrdersProductDTO orderProduct : productList) {
				if (orderProduct.isChecked()) {
					count += orderProduct.getProductCounts();
				}
			}
		}
		adapter.settleButton.setText("结算(" + count + ")");
		/*
		 * 发送Message更新购物车页面
		 */
		final Message msg = adapter.handler.obtainMessage();
		// Message 2 redraws all store and product adapters.
		msg.what = 2;
		msg.sendToTarget();
	}

}

/*
 * Handles the plus button of one cart row, raising the quantity by one in both the edit field and
 * the model. If the product is checked, it adds one unit's discounted price to the shared total.
 * It then recounts checked quantities across all stores for the settlement button and posts
 * message 2 so CartMessageHandler redraws the lists. Holder, product and shop product are fixed
 * when ProductOrderAdapter binds the row.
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
 * 数量加号的监听器
 * 
 * 
 * 
 */
class ProductAddClickListener implements View.OnClickListener {

	private final ProductOrderAdapter.ViewHolder holder;

	private final OrdersProductDTO product;

	private final ShopProductDTO shopProduct;
	
	/**
	 * 主Adapter
	 */
	final ProductOrderAdapter adapter;

	/**
	 * 
	 * @param adapter
	 *            主Adapter
	 * @param holder
	 *            整体的商品ViewHolder
	 * @param orderProduct
	 *            订单商品
	 * @param shopProduct
	 *            店铺商品数据
	 */
	ProductAddClickListener(final ProductOrderAdapter adapter, final ProductOrderAdapter.ViewHolder holder,
			final OrdersProductDTO orderProduct, final ShopProductDTO shopProduct) {
		this.adapter = adapter;
		this.holder = holder;
		this.product = orderProduct;
		this.shopProduct = shopProduct;
	}

	/**
	 * The new count comes from the number field, or from the model when the field holds no integer,
	 * and "3" becomes 4. The model is then set to match.
	 */
	@Override
	public void onClick(final View v) {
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
		final int index = current + 1;
		final String numStr = String.valueOf(index);
		holder.numberEdit.setText(numStr);
		holder.countText.setText(" x " + numStr);
		/*
		 * 数据模型同时更新
		 */
		product.setProductCounts(index);
		// 如果大于1则减按钮改为可用
		if (index > 1) {
			// Reaching 2 or more swaps the minus button back to its active image.
			holder.reduceIcon
					.setImageResource(R.drawable.shop_cart_good_adapter_reduce);
		}
		/*
		 * 总价更新
		 */
		if (product.isChecked()) {
			// One unit's price is added to the number read back from the total's text: with
			// "10.00" shown and a unit price of 2.5, the view becomes "12.50". Commas are read as
			// points because priceFormat follows the default locale.
			final double px = Utils.getDiscountedMoney(shopProduct);
			adapter.totalMoneyView
					.setText(adapter.priceFormat.format(Double
							.parseDouble(adapter.totalMoneyView.getText().toString().replace(',', '.'))
							+ px));
		}

		/*
		 * 计算结算总数
		 */
		int count = 0;
		// The settlement count is summed afresh over every store instead of incremented; checked
		// rows of 4 and 2 give 结算(6).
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
		
		// 发送Message更新购物车
		final Message msg = adapter.handler.obtainMessage();
		msg.what = 2;
		msg.sendToTarget();
	}
}

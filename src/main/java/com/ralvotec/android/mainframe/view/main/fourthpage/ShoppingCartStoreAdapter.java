/*
 * Backs the cart's outer list, with one row per store, and each row holds a swipeable inner list
 * of that store's products. getView creates one product adapter per position on demand and caches
 * it in productAdapters. It sets the store's check image from its products' checked states and
 * attaches the select-all, edit-toggle and swipe-delete listeners. Those listeners change the
 * shared stores list, the adapter map, the total view and the settle button in place, so map keys
 * must keep matching indices in stores.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.libs.swipemenulistview.SwipeMenuListView;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.util.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartStoreAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<ShopOrderProductDTO> stores;
	/**
	 * Keyed by store row position. DeleteItemMenuClickListener shifts the keys down after it
	 * removes a store.
	 */
	Map<Integer, ProductOrderAdapter> productAdapters;
	CartMessageHandler handler;
	TextView totalMoneyView;
	/**
	 * Two fixed decimals, e.g. 17.5 becomes "17.50". DecimalFormat uses the default locale's
	 * separator, which is why the delete listener turns ',' into '.' before parsing.
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Holds the state set by the most recent edit-button toggle in any store.
	 */
	boolean normalMode = true;
	Button settleButton;
	ShoppingCartActivity activity;

	public ShoppingCartStoreAdapter(ShoppingCartActivity context, List<ShopOrderProductDTO> stores, CartMessageHandler handler, TextView totalMoneyView, Button settleButton) {
		this.activity = context;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.productAdapters = new HashMap<Integer, ProductOrderAdapter>();
		this.totalMoneyView = totalMoneyView;
		this.stores = stores;
		this.settleButton = settleButton;
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		int selectNum = 0;
		if (position > getCount()) {
			int wrappedPosition = position % getCount();
		}
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.shopping_cart_fragment_store_adapter, null);
			holder.goodsList = (SwipeMenuListView) convertView.findViewById(R.id.goods_list);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.isChecked);
			holder.shopNameView = (TextView) convertView.findViewById(R.id.shop_name);
			holder.editButton = (TextView) convertView.findViewById(R.id.edit);
			holder.goodsNumView = (TextView) convertView.findViewById(R.id.goods_num);
			holder.titleView = (TextView) convertView.findViewById(R.id.text);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.text1);
			holder.extraView = (TextView) convertView.findViewById(R.id.text2);
			holder.itemTotalView = (TextView) convertView.findViewById(R.id.totla_money);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind installs a new creator, and each swipe menu gets a single delete item.
		SwipeDeleteMenuCreator creator = new SwipeDeleteMenuCreator(this);
		holder.goodsList.setMenuCreator(creator);
		ShopOrderProductDTO shopOrderProductDTO = stores.get(position);
		// An adapter is created only when its key is empty, so it survives rebinding and keeps its
		// edit mode.
		if (this.productAdapters.get(position) == null) {
			ProductOrderAdapter productOrderAdapter = new ProductOrderAdapter(activity, stores, shopOrderProductDTO, handler, this.totalMoneyView,settleButton);
			this.productAdapters.put(position, productOrderAdapter);
		}

		List<OrdersProductDTO> ordersProductDTOs = shopOrderProductDTO.getOrdersProductDTOs();
		// order counts checked products and selectall counts unchecked ones.
		int order = 0;
		int selectall = 0;
		for (OrdersProductDTO ordersProductDTO : ordersProductDTOs) {
			if (!ordersProductDTO.isChecked()) {
				selectall += 1;
			} else {
				order += 1;
			}
		}

		// With an empty product list only the second test passes, so the row ends up selected. With
		// a mixed selection the first runs, so a tap selects all of the store's products.
		if (selectall > 0) {
			holder.checkBox.setImageResource(R.drawable.check_unselect);
			holder.allUnchecked = true;
		}

		if (order == ordersProductDTOs.size()) {
			holder.checkBox.setImageResource(R.drawable.check_select);
			holder.allUnchecked = false;
		}
		holder.checkBox.setOnClickListener(new SelectAllClickListener(this, shopOrderProductDTO, holder, position));

		SwipeMenuListView productList = holder.goodsList;
		// The list's tag records the product adapter it last showed. A recycled row may carry
		// another position's adapter, so that adapter is swapped when the tag differs.
		ProductOrderAdapter oldProductOrderAdapter = (ProductOrderAdapter) productList.getTag();
		if (productList.getAdapter() == null) {
			productList.setAdapter(this.productAdapters.get(position));
		}
		if (oldProductOrderAdapter != null && !oldProductOrderAdapter.equals(this.productAdapters.get(position))) {
			productList.setAdapter(this.productAdapters.get(position));
		}
		productList.setTag(this.productAdapters.get(position));

		holder.editButton.setOnClickListener(new EditToggleClickListener(this, position, holder));
		// For any position below getCount the modulo leaves the position unchanged, so this is the
		// adapter cached above.
		ProductOrderAdapter productOrderAdapter = this.productAdapters.get(position % getCount());
		if (productOrderAdapter.isEditMode()) {
			holder.editButton.setText("完成");
		} else {
			holder.editButton.setText("编辑");
		}

		// The store subtotal is computed by Utils from the products' checked states.
		double totalMoney = Utils.getChosedProductMoney(ordersProductDTOs);
		// Each bind attaches a fresh delete listener that captures this row's product list and
		// position.
		holder.goodsList.setOnMenuItemClickListener(new DeleteItemMenuClickListener(this, ordersProductDTOs, position));

		for (OrdersProductDTO ordersProductDTO : ordersProductDTOs) {
			if (ordersProductDTO.isChecked()) {
				// goodsNumView shows the summed counts of checked products, e.g. counts 2 and 3
				// give 5.
				selectNum += ordersProductDTO.getProductCounts();
			}
		}
		holder.goodsNumView.setText("" + selectNum);
		holder.shopNameView.setText(shopOrderProductDTO.getShopName());
		holder.itemTotalView.setText("￥" + this.priceFormat.format(totalMoney));

		return convertView;
	}

	public Map<Integer, ProductOrderAdapter> getProductAdapters() {
		return this.productAdapters;
	}

	/**
	 * Caches a row's views. allUnchecked is written by getView and by SelectAllClickListener,
	 * which reads it to decide between checking and unchecking the store.
	 */
	public class ViewHolder {
		SwipeMenuListView goodsList;
		public ImageView checkBox;
		TextView shopNameView;
		TextView editButton;
		TextView goodsNumView;
		TextView titleView;
		TextView subtitleView;
		TextView extraView;
		boolean allUnchecked = false;
		TextView itemTotalView;
	}

}

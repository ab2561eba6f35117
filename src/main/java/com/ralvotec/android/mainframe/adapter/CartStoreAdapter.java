/*
 * Binds each cart store to a row with a shop name, a store check icon, an edit label, the store's
 * checked item count and checked total, and a nested swipe list of its products. A
 * CartGoodsAdapter is made lazily for each position and kept in the adapters map, so a store keeps
 * its goods adapter and edit mode across redraws. Because the map is keyed by position, it matches
 * stores only while the list order stays the same. The store-level select, edit, remove and swipe
 * menu helpers receive this adapter and reach the shared total view, settle button, handler and
 * map through its fields.
 */
package com.ralvotec.android.mainframe.adapter;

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
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.ShoppingCartHandler;
import com.ralvotec.android.mainframe.view.main.MainActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartStoreAdapter extends BaseAdapter {

	MainActivity activity;
	private LayoutInflater inflater;
	ShoppingCartHandler handler;
	/**
	 * Goods adapters by store position; getView fills it, and the edit and select listeners and
	 * getGoodsAdapters read it.
	 */
	Map<Integer, CartGoodsAdapter> adapters;
	// true when the next click on an edit label turns edit mode on
	boolean editMode = true;
	TextView totalView;
	Button settleButton;
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	
	/**
	 * The same list is handed to every goods adapter as its store list, so all listeners count
	 * across one shared cart.
	 */
	List<ShopOrderProductDTO> stores;
	
	public CartStoreAdapter(MainActivity activity, List<ShopOrderProductDTO> stores, ShoppingCartHandler handler
			, TextView totalView, Button settleButton) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.handler = handler;
		adapters = new HashMap<Integer, CartGoodsAdapter>();
		this.totalView = totalView;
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position > getCount()) {
			int wrappedPosition = position % getCount();
		}
		final StoreViewHolder holder;
		if (convertView == null) {
			holder = new StoreViewHolder();
			convertView = inflater.inflate(
					R.layout.shopping_cart_fragment_store_adapter, null);
			holder.goodsList = (SwipeMenuListView) convertView
					.findViewById(R.id.goods_list);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.isChecked);
			holder.shopNameView = (TextView) convertView
					.findViewById(R.id.shop_name);
			holder.editView = (TextView) convertView.findViewById(R.id.edit);
			holder.goodsCountView = (TextView) convertView
					.findViewById(R.id.goods_num);
			holder.totalLabelView = (TextView) convertView
					.findViewById(R.id.text);
			holder.settleLabelView = (TextView) convertView
					.findViewById(R.id.text1);
			holder.settleCountView = (TextView) convertView
					.findViewById(R.id.text2);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.totla_money);
			convertView.setTag(holder);
		} else {
			holder = (StoreViewHolder) convertView.getTag();
		}

		// A new menu creator is set on every bind; it gives each swipe menu one delete item.
		CartStoreMenuCreator creator = new CartStoreMenuCreator( this );
		holder.goodsList.setMenuCreator(creator);

		final ShopOrderProductDTO store = stores.get(position);

		// Created once per position and reused afterwards, so a row redraw keeps that store's edit
		// mode.
		if (adapters.get(position) == null) {

			final CartGoodsAdapter adapter = new CartGoodsAdapter(activity,
					stores, store, handler, totalView, settleButton);

			adapters.put(position, adapter);
		}
		final List<OrdersProductDTO> products = store.getOrdersProductDTOs();
		// Counts checked products to decide the icon and the holder flag the select listener
		// reads.
		int selectCount = 0, unSelectCount = 0;
		for (OrdersProductDTO product : products) {
			if (product.isChecked()) {
				selectCount++;
			} else {
				unSelectCount++;
			}
		}

		// An empty store meets only the second check, giving the selected icon and allChecked
		// false. A mixed selection is treated like a fully unchecked store.
		if (selectCount != products.size()) {
			holder.checkIcon.setImageResource(R.drawable.check_unselect);
			holder.allChecked = true;
		}
		if (selectCount == products.size()) {
			holder.checkIcon.setImageResource(R.drawable.check_select);
			holder.allChecked = false;
		}

		// The listener gets this position so it can find the goods adapter in the map and redraw
		// its rows.
		holder.checkIcon.setOnClickListener(new CartStoreSelectListener(this, store, holder, position));
		
		// swap the goods adapter only when the recycled row held another store's
		CartGoodsAdapter oldAdapter = (CartGoodsAdapter) holder.goodsList.getTag();
		// A new row's list has no adapter yet; a recycled row's list keeps its adapter unless its
		// tag shows another store's.
		if(holder.goodsList.getAdapter() == null) {
			holder.goodsList.setAdapter(adapters.get(position));
		}
		if(oldAdapter != null && !oldAdapter.equals(adapters.get(position))) {
			holder.goodsList.setAdapter(adapters.get(position));
		}
		holder.goodsList.setTag(adapters.get(position));

		holder.editView.setOnClickListener( new CartStoreEditListener(this, position, holder) );

		// For any position below the count, position % getCount() is the position itself, so this
		// reads the adapter stored above.
		if (adapters.get(position % getCount()).isEditMode()) {
			holder.editView.setText("完成");
		} else {
			holder.editView.setText("编辑");
		}

		// Sum of count times discounted price over checked products, e.g. 2 x 3.50 plus 1 x 4.00
		// shows ￥11.00.
		double total = 0;
		for (OrdersProductDTO product : products) {
			if (product.isChecked()) {
				ShopProductDTO sp = product.getShopProductDTO();
				int n = product.getProductCounts();
				double m = n * Utils.getDiscountedMoney(sp);
				total += m;
			}
		}
		
		// Removal gets this store's product list and position so it acts on the swiped store.
		holder.goodsList.setOnMenuItemClickListener(new CartItemRemoveListener(this, products, position));

		// Checked item count for this store alone, unlike the cart-wide count on the settle
		// button.
		int summation = 0;
		for (OrdersProductDTO product : products) {
			if (product.isChecked()) {
				summation += product.getProductCounts();
			}
		}
		holder.goodsCountView.setText(summation+"");

		holder.shopNameView.setText(store.getShopName());
		
		holder.moneyView.setText("￥" + priceFormat.format(total));

		return convertView;
	}

	/**
	 * Views of one store row; the select and edit listeners update them in place after a tap.
	 */
	public class StoreViewHolder {
		public ImageView checkIcon;
		SwipeMenuListView goodsList;
		TextView shopNameView;
		TextView editView;
		TextView totalLabelView;
		TextView goodsCountView;
		TextView settleLabelView;
		TextView settleCountView;
		TextView moneyView;
		
		// true when the next click on the store check icon checks every product
		boolean allChecked = false;
	}

	/**
	 * Returns the map itself, so callers see and change the same entries getView uses.
	 */
	public Map<Integer, CartGoodsAdapter> getGoodsAdapters() {
		return adapters;
	}
	
}

/*
 * Binds one store's cart products to list rows. Each row shows a check icon, the product name, its
 * first spec name, its count and its discounted unit price, and in edit mode an edit layout takes
 * the place of the name. getView builds or reuses a row holder, then attaches new check, increase
 * and decrease listeners that hold this adapter, the row holder and the product. Those listeners
 * change the shared product objects and write directly into the total view and settle button
 * passed in from the store adapter. Edit mode belongs to each adapter on its own: setEditMode
 * redraws the rows, while setEditModeSilently only stores the flag.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.ShoppingCartHandler;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class CartGoodsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Target of the messages the row listeners send after a change; the adapter itself only passes
	 * it on.
	 */
	ShoppingCartHandler handler;
	private ShopOrderProductDTO store;
	private List<OrdersProductDTO> products;
	private LayoutInflater inflater;
	/**
	 * Grand total for all stores, shared with the store adapter; the listeners parse its text as a
	 * number, so it must hold only a formatted amount.
	 */
	TextView totalView;
	/**
	 * Shared settle button whose text the listeners rewrite with the checked item count of the
	 * whole cart.
	 */
	Button settleButton;

	private DisplayImageOptions displayOptions;

	private boolean editMode = false;

	/**
	 * The output of this format is written back into the total view and parsed again with
	 * Double.parseDouble, a decimal comma read as a point. For example 3.5 becomes "3.50" and 0
	 * becomes "0.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Every store in the cart, not only this adapter's, so the listeners can count checked items
	 * across the whole cart.
	 */
	List<ShopOrderProductDTO> storeOrders;

	public CartGoodsAdapter(Context context,
			List<ShopOrderProductDTO> storeOrders,
			ShopOrderProductDTO store, ShoppingCartHandler handler, TextView totalView, Button settleButton) {
		this.context = context;
		
		this.handler = handler;
		this.totalView = totalView;
		this.settleButton = settleButton;
		
		this.storeOrders = storeOrders;
		this.store = store;
		this.products = store.getOrdersProductDTOs();
		inflater = LayoutInflater.from(context);

		// Images are cached in memory and on disk, scaled exactly to the view, decoded as RGB_565
		// and drawn with corners rounded by a radius of 20.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).build();


	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GoodsViewHolder holder;
		// A new row inflates its layout once and keeps its child views in the holder stored as the
		// view's tag, so recycled rows skip the findViewById calls.
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = inflater.inflate(
					R.layout.shopping_cart_fragment_goods_adapter, null);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.isChecked);
			holder.goodsIcon = (ImageView) convertView
					.findViewById(R.id.goods_icon);
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.specText = (TextView) convertView
					.findViewById(R.id.textview_sp);
			holder.editLayout = (LinearLayout) convertView
					.findViewById(R.id.edit);
			holder.reduceButton = (ImageView) convertView
					.findViewById(R.id.reduce_num);
			holder.countText = (TextView) convertView
					.findViewById(R.id.goods_nums);
			holder.addButton = (ImageView) convertView
					.findViewById(R.id.add_num);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.countEdit = (EditText) convertView
					.findViewById(R.id.goods_num);

			convertView.setTag(holder);
		} else {
			// A recycled row still shows the previous product's views and image, so every field
			// below is set again.
			holder = (GoodsViewHolder) convertView.getTag();

			// drop the recycled row's bitmap (it may be shared through the image cache) before a new image is loaded
			Drawable drawable = holder.goodsIcon.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

				if (bitmap != null && !bitmap.isRecycled()) {
					holder.goodsIcon.setImageDrawable(null);
				}

			}

		}

		final OrdersProductDTO product = products.get(position);
		final ShopProductDTO shopProduct = product.getShopProductDTO();

		if (product.isChecked()) {
			holder.checkIcon.setImageResource(R.drawable.check_select);
		} else {
			holder.checkIcon.setImageResource(R.drawable.check_unselect);
		}

		// Only the first spec's name is shown; with no spec list the label is cleared, so a
		// recycled row doesn't keep the old text.
		if (shopProduct.getSpecifies() != null) {
			String mm = "规格："
					+ shopProduct.getSpecifies().get(0).getName();
			holder.specText.setText(mm);
		} else {
			holder.specText.setText("");
		}
		// Listeners are replaced on every bind, so a recycled row's controls act on the product
		// now at this position.
		holder.checkIcon
			.setOnClickListener(new CartGoodsCheckListener(this, product, holder, shopProduct));

		if (editMode) {
			holder.goodsName.setVisibility(View.GONE);
			holder.editLayout.setVisibility(View.VISIBLE);
		} else {
			holder.goodsName.setVisibility(View.VISIBLE);
			holder.editLayout.setVisibility(View.GONE);
		}
		holder.addButton
				.setOnClickListener(new CartGoodsIncreaseListener(this, holder,product, shopProduct));

		// A count of 1 gets the other reduce drawable, which matches the decrease listener
		// ignoring taps at 1.
		if(product.getProductCounts() == 1){
			holder.reduceButton.setImageResource(R.drawable.shop_cart_good_adapter_reduct_bg);
		}else{
			holder.reduceButton.setImageResource(R.drawable.shop_cart_good_adapter_reduce);
		}
		holder.reduceButton
				.setOnClickListener(new CartGoodsDecreaseListener(this, product, holder,shopProduct));
		
		holder.goodsName.setText(shopProduct.getName());
		holder.countText.setText(" x "
				+ Long.toString(product.getProductCounts()));
		holder.countEdit.setText(Long
				.toString(product.getProductCounts()));

		// Shows the discounted price of a single unit, not count times price, e.g. 3.5 shows as
		// ￥3.50.
		holder.priceText.setText("￥"
				+ priceFormat.format(Utils.getDiscountedMoney(shopProduct)));

		String url = shopProduct.getUrl();

		// A row with no drawable loads its image here, whether the row is new or its bitmap was
		// cleared above.
		if (holder.goodsIcon.getDrawable() == null) {
			ImageLoader.getInstance().displayImage(url, holder.goodsIcon, displayOptions,
					new GoodsImageLoadListener(this));
		}
		// reload when the recycled row last showed another image
		String tag = (String) holder.goodsIcon.getTag();
		if (tag != null && !tag.equals(url)) {
			ImageLoader.getInstance().displayImage(url, holder.goodsIcon,
					displayOptions, new GoodsTagImageLoadListener(this));
		}
		// Recording the URL lets the next bind of this view tell whether the row now needs a
		// different image.
		holder.goodsIcon.setTag(url);

		return convertView;
	}

	/**
	 * Child views of one goods row, cached as the row's tag and read by the row listeners to
	 * update counts and icons in place.
	 */
	class GoodsViewHolder {
		ImageView checkIcon;
		ImageView goodsIcon;
		TextView goodsName;
		TextView specText;
		LinearLayout editLayout;
		ImageView reduceButton;
		TextView countText;
		ImageView addButton;
		EditText countEdit;
		TextView priceText;
	}

	/**
	 * Redraws the rows so each one shows the name or the edit layout to match the flag.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		this.notifyDataSetChanged();
	}

	/**
	 * Only stores the flag; the rows change at the next redraw started elsewhere.
	 */
	public void setEditModeSilently(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}
}

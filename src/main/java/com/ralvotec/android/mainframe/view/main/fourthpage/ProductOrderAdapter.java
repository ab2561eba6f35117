/*
 * Lists one store's cart products inside the cart page, binding each row's check icon, quantity
 * editor, price, specification and picture. Each bind attaches new check, plus and minus
 * listeners. These share this adapter's handler, total price view, settle button, price format and
 * list of all stores, which they use to update totals and post redraw messages. An edit-mode flag
 * switches rows between showing the product name and showing the quantity editor.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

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
import com.ralvotec.android.mainframe.dto.ShopProductSpecDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 购物车每个店铺下面商品的简单Adapter
 * 
 */
public class ProductOrderAdapter extends BaseAdapter {
	/***
	 * 上下文引用
	 */
	private Context context;
	/***
	 * 商品数据
	 */
	private List<OrdersProductDTO> products;
	/***
	 * 线程通信Handler
	 */
	CartMessageHandler handler;
	/**
	 * 总价View
	 */
	TextView totalMoneyView;
	/**
	 * 总价格式化对象
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	/***
	 * 结算View
	 */
	Button settleButton;
	/***
	 * 编辑模式标志
	 */
	private boolean editMode = false;
	/**
	 * UIL图片的options
	 */
	private DisplayImageOptions imageOptions;
	/**
	 * 购物车页面的View数据模型
	 */
	List<ShopOrderProductDTO> stores;
	/***
	 * 当前店铺订单数据模型
	 */
	private ShopOrderProductDTO store;
	/***
	 * 默认Layout加载器
	 */
	private LayoutInflater inflater;

	/***
	 * 
	 * @param context
	 *            上下文对象
	 * @param stores
	 *            购物车页面的View数据模型
	 * @param store
	 *            当前店铺订单数据模型
	 * @param handler
	 *            Handler对象
	 * @param totalMoneyView
	 *            总价View
	 * @param settleButton
	 *            结算button
	 */
	public ProductOrderAdapter(final Context context,
			final List<ShopOrderProductDTO> stores,
			final ShopOrderProductDTO store, final CartMessageHandler handler,
			final TextView totalMoneyView, final Button settleButton) {
		this.context = context;
		this.handler = handler;
		this.totalMoneyView = totalMoneyView;
		this.settleButton = settleButton;
		this.stores = stores;
		this.store = store;
		// Rows are read from the store's product list; getCount and getView index into it by
		// position.
		this.products = store.getOrdersProductDTOs();
		inflater = LayoutInflater.from(context);
		// Pictures are cached in memory and on disk, scaled exactly to the view, decoded as
		// RGB_565 and drawn with rounded corners of radius 20.
		this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(
				true).cacheOnDisk(true).imageScaleType(
				ImageScaleType.EXACTLY).bitmapConfig(
				Bitmap.Config.RGB_565).considerExifParams(true).displayer(
				new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).build();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * 绑定数据，进行显示
	 */
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// New rows inflate the layout and keep their child views in a ViewHolder stored as the
		// view's tag; recycled rows take the holder back from that tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// 加载Layout
			convertView = inflater.inflate(
					R.layout.shopping_cart_fragment_goods_adapter, null);
			// 商品选中的按钮
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.isChecked);
			// 商品图片
			holder.goodsIcon = (ImageView) convertView
					.findViewById(R.id.goods_icon);
			// Shows the first specification's name, or stays blank when there is none.
			holder.specText = (TextView) convertView
					.findViewById(R.id.textview_sp);
			// 商品名称
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goods_name);
			// 编辑布局
			holder.editLayout = (LinearLayout) convertView
					.findViewById(R.id.edit);
			// 数量减一按钮
			holder.reduceIcon = (ImageView) convertView
					.findViewById(R.id.reduce_num);
			// 该商品数量textView
			holder.countText = (TextView) convertView
					.findViewById(R.id.goods_nums);
			// 数量加一按钮
			holder.addIcon = (ImageView) convertView.findViewById(R.id.add_num);
			// 商品打折后的价格
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			// 内嵌在编辑布局里面的商品数量
			holder.numberEdit = (EditText) convertView
					.findViewById(R.id.goods_num);
			// 将holder与convertView进行关联
			convertView.setTag(holder);
		} else {
			// On reuse the old drawable is cleared without recycling its bitmap, which may be
			// shared with the loader's memory cache. The null check further down then reloads
			// the image.
			holder = (ViewHolder) convertView.getTag();
			// 取出原来显示的图片
			final Drawable drawable = holder.goodsIcon.getDrawable();
			// 清除原来的图片
			if (drawable != null && drawable instanceof BitmapDrawable) {
				final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					holder.goodsIcon.setImageDrawable(null);
				}
			}
		}
		// 店铺订单商品的数据
		final OrdersProductDTO product = products.get(position);
		// 店铺商品的数据
		final ShopProductDTO shopProductDTO = product.getShopProductDTO();
		// 按勾选状态设置图标
		if (product.isChecked()) {
			// The icon follows the model's checked flag, which the check and all-select listeners
			// change before they ask for a redraw.
			holder.checkIcon.setImageResource(R.drawable.check_select);
		} else {
			holder.checkIcon.setImageResource(R.drawable.check_unselect);
		}
		// 初始化规格显示
		if (shopProductDTO.getSpecifies() != null) {
			String specString = "";
			final List<ShopProductSpecDTO> species = shopProductDTO
					.getSpecifies();
			// Only the first specification is shown; a non-null list needs at least one entry,
			// since get(0) is called.
			final ShopProductSpecDTO spec = species.get(0);
			specString += "规格：" + spec.getName();
			holder.specText.setText(specString);
		} else {
			// Clearing the text matters on recycled rows, which would otherwise keep an earlier
			// product's specification.
			holder.specText.setText("");
		}
		// 选中和取消选中的点击事件
		holder.checkIcon.setOnClickListener(new ProductCheckClickListener(
				this, product, holder, shopProductDTO));
		// 设置编辑模式的布局
		if (editMode) {
			// In edit mode the name is hidden and the quantity editor shown; setEditMode redraws
			// all rows to apply a change.
			holder.goodsName.setVisibility(View.GONE);
			holder.editLayout.setVisibility(View.VISIBLE);
		} else {
			holder.goodsName.setVisibility(View.VISIBLE);
			holder.editLayout.setVisibility(View.GONE);
		}
		// 关联加号键
		holder.addIcon.setOnClickListener(new ProductAddClickListener(this,
				holder, product, shopProductDTO));
		// 设置减号键的图标和事件
		if (product.getProductCounts() == 1) {
			// A quantity of 1 shows the minus button's inactive background; any other count shows
			// the active image.
			holder.reduceIcon
					.setImageResource(R.drawable.shop_cart_good_adapter_reduct_bg);
		} else {
			holder.reduceIcon
					.setImageResource(R.drawable.shop_cart_good_adapter_reduce);
		}
		// Listeners are rebuilt on every bind, so a recycled row's buttons act on the product now
		// at this position, not the one it showed before.
		holder.reduceIcon.setOnClickListener(new ProductReduceClickListener(
				this, product, holder, shopProductDTO));
		// 商品名称
		holder.goodsName.setText(shopProductDTO.getName());
		// 该商品数量txtView
		holder.countText.setText(" x "
				+ Long.toString(product.getProductCounts()));
		// 商品数量
		holder.numberEdit.setText(Long
				.toString(product.getProductCounts()));
		// 商品价格
		holder.priceText.setText("￥"
				+ priceFormat.format(Utils
						.getDiscountedMoney(shopProductDTO)));
		// 商品图片地址
		final String currUrl = shopProductDTO.getUrl();
		// A row with no drawable loads its image directly. A reused row also loads when its
		// tagged URL differs from the current one.
		if (holder.goodsIcon.getDrawable() == null) {
			// 显示图片
			ImageLoader.getInstance().displayImage(currUrl, holder.goodsIcon,
					imageOptions, new ImageLoadErrorListener(this));
		}
		// 获取holder中保存的地址
		final String oldUrl = (String) holder.goodsIcon.getTag();
		// 如果原来绑定的地址存在，但是不等于当前的currUrl
		if (oldUrl != null && !oldUrl.equals(currUrl)) {
			// 显示图片
			ImageLoader.getInstance().displayImage(currUrl, holder.goodsIcon,
					imageOptions, new ImageReloadErrorListener(this));
		}
		// 将currUrl绑定到holder
		holder.goodsIcon.setTag(currUrl);
		// The URL stored in the picture's tag is what the next bind of this row compares against
		// to decide whether to reload.
		return convertView;
	}

	/***
	 * 设置编辑模式，并刷新Adapter
	 * 
	 * @param isEditMode
	 *            编辑模式
	 */
	public void setEditMode(final boolean isEditMode) {
		// Changing the mode redraws every row so each switches between name and editor.
		this.editMode = isEditMode;
		notifyDataSetChanged();
	}

	/***
	 * 设置编辑模式，但不刷新Adapter
	 * 
	 * @param isEditMode
	 */
	public void setEditModeSilently(final boolean isEditMode) {
		// Only the flag changes; rows keep their old layout until something else calls
		// notifyDataSetChanged, such as a message 2 from a listener.
		this.editMode = isEditMode;
	}

	/***
	 * 返回是否编辑模式
	 * 
	 * @return
	 */
	public boolean isEditMode() {
		return this.editMode;
	}

	/**
	 * 
	 * 
	 * 商品的ViewHolder中的元素
	 * 
	 */
	class ViewHolder {
		/**
		 * Views of one row, looked up once at inflation; numberEdit and countText both show the
		 * quantity, and the plus and minus listeners write both.
		 */
		ImageView checkIcon, goodsIcon, reduceIcon, addIcon;
		TextView goodsName, countText, priceText, specText;
		LinearLayout editLayout;
		EditText numberEdit;
	}
}

/*
 * Shows a shop category's products as tiles and keeps the app-wide cart in step with the specs a
 * user selects. Each tile shows an icon, a name and either a single price or a min-max range, and
 * is highlighted when a spec is checked; taps go to ProductItemClickListener. One popup is built
 * in the constructor and shared by all tiles. It lists a multi-spec product's specs as chips wired
 * to SpecToggleListener. Both listeners call updateCart. updateCart edits the application's order
 * list, grouped by shop and then by product and spec, and pushes the new item count to the
 * activity and to the popup.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductCategoryDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductSpecDTO;
import com.ralvotec.android.mainframe.util.DimensionUtils;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.thirdpage.ShopDetailsInfoActivityStage_3;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvotec.android.widgets.WordWrapView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商品列表项适配器
 */
public class ProductSpecAdapter extends BaseAdapter {
	//商店类别
	private ShopProductCategoryDTO category;
	//商品列表
	private List<ShopProductDTO> products;
	//上下文
	Context context;
	//商品列表弹出框
	PopupWindow popupWindow;
	//弹出框产品名称
	TextView popupProductName;
	//弹出框产品图标
	ImageView popupProductIcon;
	//多规格的规格列表
	private ScrollView popupSpecScroll;
	//弹出框文本购物车按钮
	TextView cartCountText;
	//备用，目前无用途
	private TextView spareText;
	//弹出框中的购物车按钮
	private LinearLayout cartLayout;
	//商品图片加载配制对象
	DisplayImageOptions imageLoader;
	//订单商品对象列表
	List<ShopOrderProductDTO> orderProducts;
	//价格格式化对象
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	//店铺ID
	private final String shopId = String.valueOf(ShopDetailsInfoActivityStage_3.shopInfo.getShopId());
	//店铺名称
	private final String shopName = ShopDetailsInfoActivityStage_3.shopInfo.getName();

	SparseBooleanArray checkedStates = new SparseBooleanArray();
	
	/**
	 * Field initialisation reads the shop id and name from the static shopInfo of
	 * ShopDetailsInfoActivityStage_3, so shopInfo must be set before construction. The context
	 * must be that activity: setWindowAlpha casts it to Activity and updateCart casts it to
	 * ShopDetailsInfoActivityStage_3. The order list comes from the application object, so the
	 * cart is shared with every other screen that reads it.
	 */
	public ProductSpecAdapter(Context context,ShopProductCategoryDTO category,DisplayImageOptions imageLoader){
		this.context = context;
		this.category = category;
		this.imageLoader = imageLoader;
		this.products = category.getProducts();
		this.orderProducts = ((LFHApplication)context.getApplicationContext()).getShopOrderProducts();
		// Built once here. The scroll view, name, icon and cart text it looks up are reused for
		// every product opened later.
		initPopup();
	}
	
	@Override
	public int getCount() {
		return products != null ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_details_info_gridview_adapter_stage_3, null);
			//初始化并赋予成员变量
			holder = new ViewHolder();
			holder.background = (ImageView) convertView.findViewById(R.id.shop_details_info_pro_bg);

			holder.icon = (ImageView) convertView.findViewById(R.id.shop_details_info_pro_icon);
			holder.name = (TextView) convertView.findViewById(R.id.shop_details_info_pro_name);
			holder.price = (TextView) convertView.findViewById(R.id.shop_details_info_pro_price);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		/**
		 * 模板赋值
		 */
		final ShopProductDTO product = products.get(position);
		// The specs decide the tile's look: their count picks a single price or a range, and their
		// checked flags pick the background.
		final List<ShopProductSpecDTO> specs = product.getSpecifies();

		//加载商品图标
		ImageLoader.getInstance().displayImage(product.getUrl(), holder.icon, imageLoader, new ProductIconLoadListener(this));
		//商品名称
		holder.name.setText(product.getName());
		// specPrice tracks the highest price and min the lowest. min starts at 0 and takes the
		// current price whenever it is still 0.
		double specPrice = 0.0;
		double min = 0.0;
		// With no specs, the price text and background stay as the reused row left them.
		if(specs.size() > 0) {
			// A multi-spec tile starts with the unselected background and switches to xzbg if any
			// of its specs is checked.
			if(specs.size() > 1) {
				//多规格
				holder.background.setBackgroundResource(R.drawable.xzm);
				// Example: prices 12.5, 8 and 20 make min 12.5 then 8, and make the max 12.5 then
				// 20, so the text ends as 8.00-20.00. The text is rewritten on every pass, and the
				// last pass wins.
				for (ShopProductSpecDTO spec : specs) {
					
					if (min == 0) {
						min = spec.getPrice();
					}
					if (spec.getPrice() > specPrice) {
						specPrice = spec.getPrice();
					}
					if (spec.getPrice() < min) {
						min = spec.getPrice();
					}
					holder.price.setText(String.valueOf(priceFormat.format(min)) + "-" + priceFormat.format(specPrice));
					if (spec.isChecked()) {
						holder.background.setBackgroundResource(R.drawable.xzbg);
					}
				}
			} else {
				//单规格，设置商品价格
				ShopProductSpecDTO spec = specs.get(0);
				holder.price.setText(String.valueOf(priceFormat.format(spec.getPrice())));
				if(spec.isChecked()) holder.background.setBackgroundResource(R.drawable.xzbg);
				else holder.background.setBackgroundResource(R.drawable.xzm);
			}
		}
		//设置商品背景的点击事件
		holder.background.setOnClickListener(
			new ProductItemClickListener(
					this,
					specs,
					product
			)
		);
		return convertView;
	}
	
	//模板类
	class ViewHolder { 
		ImageView icon;
		TextView name;
		TextView price;
		ImageView background;
	}
	/**
	 * 设置窗口的透明度
	 * @param alpha
	 */
	void setWindowAlpha(float alpha){
		// Dims or restores the whole activity window through its alpha attribute.
		WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes(); 
		lp.alpha = alpha; 
		((Activity)context).getWindow().setAttributes(lp);
	}
	/**
	 * 初始化弹出框
	 */
	private void initPopup(){
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_productdetails, null);
		// The true argument makes the popup focusable, so it receives key events such as back. The
		// popup spans the full width and wraps its height.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ImageView cancelImage = (ImageView)contentView.findViewById(R.id.image_cancel);
		//取消按钮的点击时间监听器
		cancelImage.setOnClickListener(new PopupCancelListener(this));
		//将弹出框中的控件与成员变量一一对应
		popupProductName = (TextView) contentView.findViewById(R.id.shop_detail_pop_pro_name);
		popupProductIcon = (ImageView) contentView.findViewById(R.id.shop_detail_pop_pro_icon);
		popupSpecScroll = (ScrollView) contentView.findViewById(R.id.shop_detail_pop_scrollview);
		cartCountText = (TextView) contentView.findViewById(R.id.shop_details_info_pro_num);
		cartLayout = (LinearLayout) contentView.findViewById(R.id.shop_details_info_cart);

		//弹出框关闭事件
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		//设置背景透明
		ColorDrawable dw = new ColorDrawable(0); 
		// Colour 0 is fully transparent. PopupWindow needs a background drawable before an outside
		// touch can dismiss it on older platform versions, and setOutsideTouchable below depends
		// on that.
		popupWindow.setBackgroundDrawable(dw);
		//设置动画
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		//点击外部可取消
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * 获取产品副本
	 */
	private ShopProductDTO copyProduct(ShopProductDTO product){
		// Copies id, name, price and URL into a new DTO and passes the original's spec list along.
		// Before a copy enters the cart, updateCart always replaces that list with a one-spec
		// list.
		ShopProductDTO productSpec = new ShopProductDTO();
		productSpec.setId(product.getId());
		productSpec.setName(product.getName());
		productSpec.setPrice(product.getPrice());
		productSpec.setUrl(product.getUrl());
		productSpec.setSpecifies(product.getSpecifies());
		return productSpec;
	}

	/**
	 * 更新购物车
	 * @param originProduct 原商品
	 * @param spec 规格
	 * @param isRemove 是否移除
	 */
	final synchronized void updateCart(ShopProductDTO originProduct, ShopProductSpecDTO spec, boolean isRemove){
		//获取复制的对象
		ShopProductDTO copyProduct = copyProduct(originProduct);
		//购物车存在订单对象列表
		if(orderProducts != null && orderProducts.size() > 0){
			//店铺是否存在
			boolean isExistShop = false;
			// Looks for this shop's group. The break after handling a group means only the first
			// group with this shop id is changed.
			for (Iterator<ShopOrderProductDTO> spoIter = orderProducts.iterator(); spoIter.hasNext();) {
				ShopOrderProductDTO shopOrderProduct = spoIter.next();
				if(shopId.equals(shopOrderProduct.getShopId())){
					//订单对象列表
					List<OrdersProductDTO> orderspDTOList = shopOrderProduct.getOrdersProductDTOs();
					//商品是否存在
					boolean isExistProduct = false;
					for (Iterator<OrdersProductDTO> ordersIter = orderspDTOList.iterator(); ordersIter.hasNext();) {
						OrdersProductDTO ordersProductDTO = ordersIter.next();
						// An entry matches on product id and on the id of its single stored spec.
						// The loop does not stop at a match, so every matching entry is updated.
						if (ordersProductDTO.getShopProductDTO().getId() == copyProduct.getId() && ordersProductDTO.getShopProductDTO().getSpecifies().get(0).getId() == spec.getId()) {
							if (isRemove) {
								int productCounts = ordersProductDTO.getProductCounts();
								// Example: a count of 3 becomes 2. At a count of 1 the entry is
								// removed instead, and if that empties the shop's list, the shop
								// group is removed through the outer iterator.
								if (productCounts > 1) {
									productCounts--;
									ordersProductDTO.setProductCounts(productCounts);
								} else {
									ordersIter.remove();
									if (orderspDTOList.size() == 0) {
										spoIter.remove();
									}
								}
							} else {
								ordersProductDTO.setProductCounts(ordersProductDTO.getProductCounts() + 1);
							}
							isExistProduct = true;
						}
					}
					//商品不存在于购物项中则创建一个新项
					if (!isRemove && !isExistProduct) {
						OrdersProductDTO ordersProductDTO = new OrdersProductDTO();
						ordersProductDTO.setChecked(true);
						ordersProductDTO.setProductCounts(1);
						ordersProductDTO.setShopProductDTO(copyProduct);
						List<ShopProductSpecDTO> specs = new ArrayList<ShopProductSpecDTO>();
						specs.add(spec);
						copyProduct.setSpecifies(specs);
						orderspDTOList.add(ordersProductDTO);
					}
					isExistShop = true;
					break;
				}
			}
			//店铺不存在则创建一个订单对象列表
			if (!isExistShop) {
				// No group exists for this shop yet, so one is started with the shop's id and name
				// and a single entry of count 1.
				ShopOrderProductDTO shopOrderProduct = new ShopOrderProductDTO();
				shopOrderProduct.setShopId(shopId);
				shopOrderProduct.setShopName(shopName);
				List<OrdersProductDTO> orderspDTOList = new ArrayList<OrdersProductDTO>();
				OrdersProductDTO ordersProductDTO = new OrdersProductDTO();
				ordersProductDTO.setChecked(true);
				ordersProductDTO.setProductCounts(1);
				// The spec object itself goes into the cart, so later setChecked calls on it also
				// show through the cart entry.
				List<ShopProductSpecDTO> specs = new ArrayList<ShopProductSpecDTO>();
				specs.add(spec);
				copyProduct.setSpecifies(specs);
				ordersProductDTO.setShopProductDTO(copyProduct);
				orderspDTOList.add(ordersProductDTO);
				shopOrderProduct.setOrdersProductDTOs(orderspDTOList);
				orderProducts.add(shopOrderProduct);
			}
		}else {
			//列表不存在则创建一个订单商品列表
			ShopOrderProductDTO shopOrderProduct = new ShopOrderProductDTO();
			// Builds a new group the same way for an empty cart list. The list must exist, because
			// add is called on it.
			shopOrderProduct.setShopId(shopId);
			shopOrderProduct.setShopName(shopName);
			List<OrdersProductDTO> orderspDTOList = new ArrayList<OrdersProductDTO>();
			OrdersProductDTO ordersProductDTO = new OrdersProductDTO();
			ordersProductDTO.setChecked(true);
			ordersProductDTO.setProductCounts(1);
			List<ShopProductSpecDTO> specs = new ArrayList<ShopProductSpecDTO>();
			specs.add(spec);
			copyProduct.setSpecifies(specs);
			ordersProductDTO.setShopProductDTO(copyProduct);
			orderspDTOList.add(ordersProductDTO);
			shopOrderProduct.setOrdersProductDTOs(orderspDTOList);
			orderProducts.add(shopOrderProduct);
		}
		//更新购物车商品个数
		((ShopDetailsInfoActivityStage_3)context).setCartCount(String.valueOf(Utils.getTotalMoneyAndCounts(orderProducts).getProductCount()));
		// After each change, the activity's cart badge is set to the product count from
		// Utils.getTotalMoneyAndCounts. popupWindow is assigned in the constructor, so the popup's
		// cart text is also refreshed every time.
		if (popupWindow != null) {
			cartCountText.setText("购物车"+ "(" + Utils.getTotalMoneCounts(orderProducts) + ")");
		}

	}

	/**
	 * Rebuilds the popup's spec chips for one product. A ScrollView holds a single direct child,
	 * so the old content is removed before a new WordWrapView is added. Each chip is styled by its
	 * spec's checked flag, carries the product as its tag and gets a SpecToggleListener that holds
	 * the tile view.
	 */
	final void showSpecs(ShopProductDTO product, View parentView){
		//清除弹出框中的一个个规格子项
		popupSpecScroll.removeAllViews();
		WordWrapView wrapView = new WordWrapView(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);

		LinearLayout.LayoutParams lp2 = null;

		popupSpecScroll.addView(wrapView, lp);
		for(ShopProductSpecDTO spec : product.getSpecifies()){
			//为模板的文本子项设置样式、点击事件监听器
			TextView tv1 = new TextView(context);
			tv1.setText(spec.getName());
			tv1.setGravity(Gravity.CENTER);
			if(spec.isChecked()){
				//当前子项被点击，设置一种背景和前景 （选中的样式）
				tv1.setBackgroundResource(R.drawable.bg_textview_product_select);
				tv1.setTextColor(Color.parseColor("#ffffff"));
			} else {
				//当前子项未被点击，设置另一种背景和前景 （未选中的样式）
				tv1.setBackgroundResource(R.drawable.bg_textview_product_normal);
				tv1.setTextColor(Color.parseColor("#666666"));
			}
			tv1.setTextSize(12);
			tv1.setTag(product);
			// The padding is 15dp on the sides and 9dp at the top and bottom, converted to pixels
			// for the device; each chip is 30dp tall.
			tv1.setPadding(
				DimensionUtils.dip2px(context, 15.0f), 
				DimensionUtils.dip2px(context, 9.0f), 
				DimensionUtils.dip2px(context, 15.0f), 
				DimensionUtils.dip2px(context, 9.0f)
			);
			tv1.setOnClickListener(new SpecToggleListener(this, parentView,spec));
			lp2 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					DimensionUtils.dip2px(context, 30.0f)
			);
			wrapView.addView(tv1, lp2);
		}
	}

	/**
	 * Returns true when this shop's cart group has an entry with the product's id and at least one
	 * of the product's own specs is checked. The flags are read from the product passed in, not
	 * from the cart entry.
	 */
	final boolean isProductChecked(ShopProductDTO product){
		for(ShopOrderProductDTO SOPDto : orderProducts){
			if(SOPDto.getShopId().equals(shopId)){
				for (OrdersProductDTO OPDto : SOPDto.getOrdersProductDTOs()) {
					if(OPDto.getShopProductDTO().getId() == product.getId()){
						for(ShopProductSpecDTO spec : product.getSpecifies()){
							if(spec.isChecked()) return true;
						}
					}
				}
			}
		}
		return false;
	}
}

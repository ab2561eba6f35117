/*
 * Renders OrderDetailDto product lines into list items that show price, quantity, spec name,
 * product name and a product image. The constructor builds its own image options, with a default
 * placeholder, memory and disk caching, exact scaling, RGB_565 bitmaps and corners rounded with
 * radius 20. getView recycles rows through a tagged holder and resets the spec and count text on
 * each bind, so reused rows show no stale values.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralvotec.android.widgets.MyTextView;
import com.ralvotec.common.dto.channel.washclothes.OrderDetailDto;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this with the caller's list object itself, so the caller's later
	 * changes show up after notifyDataSetChanged.
	 */
	private List<OrderDetailDto> orderDetails = new ArrayList<OrderDetailDto>();
	private Context context;

	DisplayImageOptions imageOptions;

	public OrderDetailAdapter(Context context,
			List<OrderDetailDto> orderDetails, DisplayImageOptions imageOptions) {
		super();
		this.context = context;
		this.orderDetails = orderDetails;

		// RGB_565 stores two bytes per pixel and has no alpha channel; RoundedBitmapDisplayer(20)
		// draws the bitmap with a 20 pixel corner radius.
		this.imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.def)
		.showImageForEmptyUri(R.drawable.def)
		.showImageOnFail(R.drawable.def)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
		.build();
		
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return orderDetails.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Every row returns null here and 0 from getItemId, so callers must read rows from the
		// list itself.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderDetailViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listviewitem_orderaccepted_item, null);
			holder = new OrderDetailViewHolder();
			holder.price = (MyTextView) convertView
					.findViewById(R.id.textview_price);
			holder.count = (MyTextView) convertView
					.findViewById(R.id.textview_count);
			holder.num = (MyTextView) convertView
					.findViewById(R.id.textview_num);
			holder.spec = (MyTextView) convertView
					.findViewById(R.id.textview_sp);
			holder.head = (ImageView) convertView
	                .findViewById(R.id.imageview_head);
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goods_name);
			convertView.setTag(holder);
		} else {
			holder = (OrderDetailViewHolder) convertView.getTag();
		}
		// Price is formatted to two decimals, e.g. 12.5 gives "￥12.50". It stays empty when dto is
		// null or when formatting throws, for example on a null price.
		DecimalFormat df = new DecimalFormat("0.00");
		String price_Content="";
		OrderDetailDto dto = orderDetails.get(position);
		if(dto != null){
			try {
				price_Content = "￥"+ df.format(dto.getSpecPrice());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The quantity is shown with a multiplication sign, e.g. a count of 3 gives "×3".
			holder.num.setText("×"+dto.getCount());
		}
		
		// The spec is shown in parentheses only when it is non-null, non-empty and not the literal
		// text "null", e.g. "L" gives "(L)". Otherwise it is cleared so a recycled row drops the
		// old spec.
		if(   orderDetails.get(position).getSpecName() != null   
				&& !orderDetails.get(position).getSpecName().equals("")
				&& !orderDetails.get(position).getSpecName().equals("null")){
			holder.spec.setText("("+orderDetails.get(position).getSpecName()+")");
		}else{
			holder.spec.setText("");
		}

		holder.price.setText(price_Content);
		holder.goodsName.setText(dto.getProductName());
		// The count field is always blanked, because the quantity is shown in num.
		holder.count.setText("");
		loadImage(orderDetails.get(position).getImageUrl(),holder);
		return convertView;
	}

	private class OrderDetailViewHolder {
		MyTextView price;
		MyTextView count;
		MyTextView spec;
		MyTextView num;
		ImageView head;
		TextView goodsName;
	}
	private void loadImage(String imageUrl,OrderDetailViewHolder holder){
		ImageLoader.getInstance().displayImage(imageUrl, holder.head, imageOptions, new OrderDetailImageListener());
	}
}

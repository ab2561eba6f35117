/*
 * Renders OrderDetailDto product lines into list items with price, quantity, spec, product name
 * and a rounded product image. Image options are built in the constructor with a placeholder
 * drawable, caching, exact scaling and RGB_565. Unlike OrderDetailAdapter, all binding happens
 * only for a non-null row inside a NullPointerException guard, and a zero price is written out
 * explicitly.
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
import java.util.List;

public class OrderDetailSimpleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	DisplayImageOptions imageOptions;
	private List<OrderDetailDto> orderDetails;
	
	public OrderDetailSimpleAdapter(Context context,
			List<OrderDetailDto> orderDetails, DisplayImageOptions imageOptions) {
		super();
		this.context = context;
		this.orderDetails = orderDetails;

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
	public Object getItem(int position) {
		// Returns the boxed position rather than the row's DTO.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailSimpleViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listviewitem_orderaccepted_item, null);
			holder = new OrderDetailSimpleViewHolder();
			holder.price = (MyTextView) convertView
					.findViewById(R.id.textview_price);
			holder.goodsName = (TextView)convertView.findViewById(R.id.goods_name);
			holder.num = (MyTextView) convertView
					.findViewById(R.id.textview_num);
			holder.spec = (MyTextView) convertView
					.findViewById(R.id.textview_sp);
			holder.head = (ImageView) convertView
	                .findViewById(R.id.imageview_head);
			convertView.setTag(holder);
		} else {
			holder = (OrderDetailSimpleViewHolder) convertView.getTag();
		}
		DecimalFormat df = new DecimalFormat("0.00");

		// A NullPointerException is only logged. Fields set before it keep their new values, and
		// later fields keep whatever the recycled row last showed.
		try {
			String price_Content="";
			OrderDetailDto dto = orderDetails.get(position);
			if(dto != null){
				// Example: a price of 0 gives "￥0.00" and 8.5 gives "￥8.50"; a null price leaves
				// the text empty.
				if(dto.getSpecPrice() != null && 
						dto.getSpecPrice().doubleValue()== 0){
					price_Content = "￥0.00";
				}else if(dto.getSpecPrice() != null){
					price_Content = "￥" + df.format(orderDetails.get(position).getSpecPrice());
				}
				// The spec is shown in parentheses only when it is non-null, non-empty and not the
				// literal text "null"; otherwise it is cleared for recycled rows.
				if(   orderDetails.get(position).getSpecName() != null   
						&& !orderDetails.get(position).getSpecName().equals("")
						&& !orderDetails.get(position).getSpecName().equals("null")){
					holder.spec.setText("("+orderDetails.get(position).getSpecName()+")");
				}else{
					holder.spec.setText("");
				}
				
				holder.price.setText(price_Content);
				
				holder.num.setText("×"+orderDetails.get(position).getCount());
				
				holder.goodsName.setText(orderDetails.get(position).getProductName());
				// The image request is skipped for a null row, so a recycled row keeps its
				// previous image.
				loadImage(orderDetails.get(position).getImageUrl(),holder);
			}
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		}
		
		return convertView;
	}

	private class OrderDetailSimpleViewHolder {
		MyTextView price;
		TextView goodsName;
		MyTextView spec;
		MyTextView num;
		ImageView head;
	}
	
	private void loadImage(String imageUrl,OrderDetailSimpleViewHolder holder){
		ImageLoader.getInstance().displayImage(imageUrl, holder.head, imageOptions, new OrderDetailSimpleImageListener());
	}	
	
}

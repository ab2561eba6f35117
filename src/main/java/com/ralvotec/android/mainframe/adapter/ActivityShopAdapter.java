/*
 * Binds a list of ActivityShopDTO rows to list-item views, reusing inflated rows through a view
 * holder kept in each row's tag. getView fills in the address, distance, star rating, name and
 * logo for the row. It also attaches an ActivityShopClickListener that carries the shop and reads
 * this adapter's context field. Logos load asynchronously through the shared ImageLoader
 * singleton, using the display options given to the constructor.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.ActivityShopDTO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 
 * Title: 商家适配器
 * 
 */
public class ActivityShopAdapter extends BaseAdapter {
	/**
	 * Package-private so that ActivityShopClickListener can show toasts with it and cast it to the
	 * hosting activity.
	 */
	Context context;
	/**
	 * The caller's list object itself, returned as is by getShops; getCount reports zero when it
	 * is null.
	 */
	private List<ActivityShopDTO> shops;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	
	public ActivityShopAdapter(Context context, List<ActivityShopDTO> shops,DisplayImageOptions imageOptions){
		
		this.context = context;
		this.shops = shops;
		this.imageOptions = imageOptions;
		
		// Created once from the context and reused for every newly inflated row.
		this.inflater = LayoutInflater.from(this.context);
	}
	
	
	public List<ActivityShopDTO> getShops() {
		return shops;
	}


	@Override
	public int getCount() {
		return (shops!=null)?shops.size():0;
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityShopViewHolder holder;
		// A fresh row is inflated and given a holder only when the list has no recycled view to
		// offer; otherwise the holder stored in the tag is reused.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.shop_activity_list_activity_listitem, null);
			holder = new ActivityShopViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ActivityShopViewHolder) convertView.getTag();
		}
		
		ActivityShopDTO shop = shops.get(position);

		// A NullPointerException from any missing field stops binding the rest of the row and
		// shows a toast. The row is still returned, so fields not yet set keep whatever a recycled
		// row last held.
		try {
			// String concatenation turns a null address into the text "null" instead of throwing.
			holder.address.setText(""+shop.getAddress());
			
			double distance = shop.getDistance();
			// Distance is in metres: below 1000 it is truncated to whole metres, e.g. 856.7 gives
			// "856米"; otherwise it is shown in kilometres with two decimals, e.g. 1234 gives 1.234
			// and then "1.23公里".
			if(distance < 1000){
				holder.distance.setText((int)distance+"米");
			}else{
				DecimalFormat df = new DecimalFormat("0.00");
				String distStr = df.format(distance*0.001);
				holder.distance.setText(distStr+"公里");
			}
			
			holder.grade.setRating(shop.getStarLevel());
			holder.name.setText(shop.getShopname());
			loadImage(shop.getLogourl(),holder.icon);
			
			// A new listener is attached on every bind, so a recycled row's click always refers to
			// the shop now at this position.
			holder.storeItem.setOnClickListener(new ActivityShopClickListener(this,shop));
			
		} catch (NullPointerException e) {
			Toast.makeText(context, "服务器数据出错啦！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	private void loadImage(String imageUrl,ImageView view){
		ImageLoader.getInstance().displayImage(imageUrl, view, imageOptions, new ActivityShopImageListener());
	}

	/**
	 * Looks up the row's child views once per inflated row, so rebinding avoids repeated
	 * findViewById calls.
	 */
	class ActivityShopViewHolder{
		ImageView icon;
		TextView name;
		RatingBar grade;
		TextView address;
		RelativeLayout storeItem;
		TextView distance;

		public ActivityShopViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.shop_activity_list_icon);
			name = (TextView) view.findViewById(R.id.shop_activity_listitem_name);
			grade = (RatingBar) view.findViewById(R.id.shop_activity_listitem_shopGrade);
			address = (TextView) view.findViewById(R.id.shop_activity_listitem_address);
			storeItem = (RelativeLayout) view.findViewById(R.id.storeItem);
			distance = (TextView) view.findViewById(R.id.shop_activity_listitem_distance);
		}
	}
}

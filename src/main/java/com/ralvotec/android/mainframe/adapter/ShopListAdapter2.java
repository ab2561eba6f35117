/*
 * Binds favourite-shop records to list rows showing name, star rating, distance, address and logo.
 * getView reuses a cached ShopHolder per recycled view, attaches a ShopItemClickListener2 bound to
 * the row position, and hands the logo URL to the shared ImageLoader with the options given at
 * construction. The click listener reads this adapter's context and shops fields directly.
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

import com.ralvotec.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvotec.common.dto.account.UserFavoriteBoDto;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 店铺列表适配器
 */ 
public class ShopListAdapter2 extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * Held by reference; the click listener indexes into it at tap time.
	 */
	List<UserFavoriteBoDto> shops;

	public ShopListAdapter2(Context context, List<UserFavoriteBoDto> shops, DisplayImageOptions imageOptions) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.shops = shops;
		this.imageOptions = imageOptions;
	}

	public int getCount() {
		return shops.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ShopHolder holder;
	
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listviewitem_morestroes, null);
			holder = new ShopHolder();
			holder.itemLayout  = (RelativeLayout)convertView.findViewById(R.id.storeItem);
			holder.logo = (ImageView) convertView.findViewById(R.id.shopIcon);
			holder.name = (TextView) convertView.findViewById(R.id.shopName);
			holder.address = (TextView) convertView.findViewById(R.id.shopAdrress);
			holder.rating = (RatingBar) convertView.findViewById(R.id.shopGrade);
			holder.distance = (TextView) convertView.findViewById(R.id.shop_list_distance);
			convertView.setTag(holder);
		} else {
			holder = (ShopHolder) convertView.getTag();
		}
		try {
			// A new listener is set on every bind, so a recycled row never opens the shop it
			// showed before.
			holder.itemLayout.setOnClickListener(new ShopItemClickListener2(this,position));
			holder.name.setText(shops.get(position).getShopName());
			// The star level may be null. In that case the row shows zero stars, so a recycled row
			// does not keep the earlier shop's stars.
			if(shops.get(position).getStarLevel()!=null){
				holder.rating.setRating(shops.get(position).getStarLevel());
			}else{
				holder.rating.setRating(0);
			}
			// Distances under 1000 are truncated to whole metres and are otherwise shown in
			// kilometres with two decimals: 999.9 gives 999米 and 2500 gives 2.50公里.
			double distance = shops.get(position).getDistance();
			if(distance<1000){
				holder.distance.setText(new StringBuilder().append((int)distance).append("米").toString());
			}else{
				DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
				String p=decimalFormat.format(distance*0.001);//format 返回的是字符串
				holder.distance.setText(new StringBuilder().append(p).append("公里").toString());
			}
			holder.address.setText(shops.get(position).getAddress());
			String headUrl = "";
			if (shops.get(position) != null) {
				headUrl = shops.get(position).getLogoUrl();
			}
			loadLogo(headUrl, holder);
		} catch (Exception e) {
			// A binding error is printed and the row is returned with only the fields set before
			// it.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Each call starts displaying the URL into the row's logo view with the shared options and a
	 * fresh ShopImageLoadingListener.
	 */
	private void loadLogo(String headUrl2, ShopHolder holder) {

		ImageLoader.getInstance().displayImage(headUrl2, holder.logo, imageOptions,
				new ShopImageLoadingListener(this));
	}

	//用于减少重复的findViewById()
	public class ShopHolder {
		ImageView logo;
		TextView name;
		TextView address;
		RatingBar rating;
		RelativeLayout itemLayout;
		TextView distance;
	}
}

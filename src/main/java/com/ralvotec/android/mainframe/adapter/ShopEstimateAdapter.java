/*
 * Binds shop review rows from ShopDetailsEstimateDTO into list items with avatar, nickname,
 * publish time, star rating and review text. Rows are recycled through a holder stored in the view
 * tag. Every field is set on each bind, so reused rows show no stale content. Avatars load
 * asynchronously through the ImageLoader singleton, using the display options passed in by the
 * caller.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.ShopDetailsEstimateDTO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Title: 商家评论适配器
 * 
 */
public class ShopEstimateAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list object itself, which getEstimates hands
	 * back unchanged.
	 */
	private List<ShopDetailsEstimateDTO> estimates = new ArrayList<ShopDetailsEstimateDTO>();
	private Activity activity;
	private DisplayImageOptions imageOptions;
	
	public ShopEstimateAdapter(Activity activity,List<ShopDetailsEstimateDTO> estimates,DisplayImageOptions imageOptions){
		this.activity = activity;
		this.estimates = estimates;
		this.imageOptions = imageOptions;
	}
	
	
	public List<ShopDetailsEstimateDTO> getEstimates() {
		return estimates;
	}


	@Override
	public int getCount() {
		return estimates.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the review DTO.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopEstimateViewHolder holder;
		if(convertView == null){
			// A row is inflated only when there is no recycled view; inflating with a null root
			// means the parent's layout parameters are not applied at this point.
			convertView = LayoutInflater.from(activity).inflate(R.layout.shop_details_estimate_list_items, null);
			holder = new ShopEstimateViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ShopEstimateViewHolder) convertView.getTag();
		}
		
		// Unlike ActivityShopAdapter, there is no null guard here, so a null element or list
		// throws out of getView.
		ShopDetailsEstimateDTO estimate = estimates.get(position);
		
		loadImage(estimate.getAvatar(),holder.avatar);
		holder.content.setText(estimate.getContent());
		holder.grade.setRating(estimate.getLevel());
		holder.name.setText(estimate.getNickName());
		holder.time.setText(estimate.getPublishTime());
		
		return convertView;
	}
	
	private void loadImage(String imageUrl,ImageView view){
		ImageLoader.getInstance().displayImage(imageUrl, view, imageOptions, new ShopEstimateImageListener());
	}

	/**
	 * Finds the child views once per inflated row, so that rebinding a recycled row reuses them.
	 */
	class ShopEstimateViewHolder{
		ImageView avatar;
		TextView name;
		TextView time;
		RatingBar grade;
		TextView content;

		public ShopEstimateViewHolder(View view) {
			avatar = (ImageView) view.findViewById(R.id.shop_details_estimate_icon);
			name = (TextView) view.findViewById(R.id.shop_details_estimate_name);
			time = (TextView) view.findViewById(R.id.shop_details_estimate_time);
			grade = (RatingBar) view.findViewById(R.id.shop_details_estimate_grade);
			content = (TextView) view.findViewById(R.id.shop_details_estimate_content);
		}
	}
}

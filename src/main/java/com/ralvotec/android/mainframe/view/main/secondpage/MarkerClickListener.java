/*
 * Handles a tap on a shop marker on the merchant map. It reads the shop record stored in the
 * marker's extras under "info", makes it the activity's current shop, clears any earlier route and
 * asks the activity to plan one to that shop. It then fills the marker layout with icon, name,
 * address, rating and distance, shows an info window with the shop name above the marker, and
 * reveals the layout. The details listener later reads the same activity.sampleShop field.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Marker被点击监听*
 * 
 */
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final BaiduMapMechantActivity activity;

	MarkerClickListener(BaiduMapMechantActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// 从marker中获取info信息
		Bundle infoBundle = marker.getExtraInfo();
		// A marker without extras or without an "info" entry changes nothing, but the tap is still
		// reported as handled below.
		if (infoBundle != null) {
			Serializable serializable = infoBundle.getSerializable("info");
			if (serializable != null) {
				// The cast expects the object stored under "info" to be a SampleShopInfoDTO.
				activity.sampleShop = (SampleShopInfoDTO) serializable;
				// 清除路线
				if (activity.routeOverlay != null) {
					// The old route overlay is cleared first, so only the route to the newly
					// tapped shop stays on the map.
					activity.routeOverlay.clearOverlays();
				}
				// 规划路线
				activity.routeToShop(activity.sampleShop);
				// 将信息显示在view中
				ImageView imagView = (ImageView) activity.markerLayout
						.findViewById(R.id.shopIcon);
				TextView textView = (TextView) activity.markerLayout
						.findViewById(R.id.shopName);
				TextView address = (TextView) activity.markerLayout
						.findViewById(R.id.shopAdrress);
				TextView distance = (TextView) activity.markerLayout
						.findViewById(R.id.shopdistance);
				RatingBar bar = (RatingBar) activity.markerLayout
						.findViewById(R.id.shopGrade);
				// An empty or non-numeric star level shows zero stars.
				if (!TextUtils.isEmpty(activity.sampleShop.getStarLevel())) {

					try {
						bar.setRating(Float.parseFloat(activity.sampleShop.getStarLevel()));
					} catch (NumberFormatException e) {
						bar.setRating(0);
					}
				} else {
					bar.setRating(0);
				}

				activity.displayImage(activity.sampleShop.getUrl(), imagView, 0, R.drawable.def);

				textView.setText(activity.sampleShop.getName());
				address.setText(activity.sampleShop.getAddress());
				double shopDistance = activity.sampleShop.getDistance();
				// Distances are in meters. Below 1000 they show as whole meters (850.7 -> 850米);
				// otherwise they show as kilometers with two decimals (1534 -> 1.53公里).
				if (shopDistance < 1000) {
					distance.setText((int) shopDistance + "米");
				} else {
					DecimalFormat df = new DecimalFormat("#.00");
					String distances = df.format(shopDistance / 1000.00);
					distance.setText(distances + "公里");
				}
				TextView tv = new TextView(activity);
				tv.setBackgroundResource(R.drawable.location_tips);
				tv.setPadding(20, 30, 20, 50);
				tv.setTextColor(Color.WHITE);
				tv.setText(activity.sampleShop.getName());
				// 在marker上方显示信息窗
				LatLng ll = marker.getPosition();
				InfoWindow mInfoWindow = new InfoWindow(tv, ll, -47);
				activity.baiduMap.showInfoWindow(mInfoWindow);
				activity.markerLayout.setVisibility(View.VISIBLE);
			}
		}
		// Returning true marks the tap as handled, even when no shop data was found.
		return true;
	}
}

/*
 * Responds to a tap on a shop marker on the map. It reads the shop stored under "info" in the
 * marker's extra bundle, makes it the map activity's current shop and routes to it. It then fills
 * markerLayout with the shop's icon, name, address, rating and distance. Last, it shows an info
 * window holding the shop name at the marker and makes the panel visible. Markers that have no
 * bundle or no "info" entry leave everything unchanged.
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

class ShopMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final BaiduMapActivity mapActivity;

	ShopMarkerClickListener(BaiduMapActivity v) {
		this.mapActivity = v;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle b = marker.getExtraInfo();

		if (b != null) {
			Serializable sampleShop = b.getSerializable("info");

			if (sampleShop != null) {
				// The value stored under "info" is expected to be a SampleShopInfoDTO, since it is
				// cast without a check.
				mapActivity.sampleShop = (SampleShopInfoDTO) sampleShop;
				// Any previous route overlay is cleared before routing to the newly tapped shop.
				if (mapActivity.routeOverlay != null) {
					mapActivity.routeOverlay.clearOverlays();
				}

				// The shop is stored on the activity before routeToShop, and the views below read
				// it back from there.
				mapActivity.routeToShop(mapActivity.sampleShop);

				ImageView shopIcon = (ImageView) mapActivity.markerLayout
						.findViewById(R.id.shopIcon);
				TextView shopName = (TextView) mapActivity.markerLayout
						.findViewById(R.id.shopName);
				TextView shopAddress = (TextView) mapActivity.markerLayout
						.findViewById(R.id.shopAdrress);
				TextView shopdistance = (TextView) mapActivity.markerLayout
						.findViewById(R.id.shopdistance);
				RatingBar shopGrade = (RatingBar) mapActivity.markerLayout
						.findViewById(R.id.shopGrade);

				// A null, empty or non-numeric star level shows zero stars.
				if (!TextUtils.isEmpty(mapActivity.sampleShop.getStarLevel())) {
					try {
						shopGrade.setRating(Float.parseFloat(mapActivity.sampleShop
								.getStarLevel()));
					} catch (NumberFormatException e) {
						shopGrade.setRating(0.0f);
					}
				} else {
					shopGrade.setRating(0.0f);
				}

				mapActivity.displayImage(mapActivity.sampleShop.getUrl(),
						shopIcon, 0, R.drawable.def);
				shopName.setText(mapActivity.sampleShop.getName());
				shopAddress.setText(mapActivity.sampleShop.getAddress());

				double distance = mapActivity.sampleShop.getDistance();
				// Under 1000 the distance is shown as whole metres, truncated, so 856.7 shows
				// 856米; larger values are divided by 1000 and given two decimals, so 2750 shows
				// 2.75公里.
				if (distance < 1000) {
					shopdistance.setText((int) distance + "米");
				} else {
					distance = distance / 1000;
					DecimalFormat df = new DecimalFormat("#.00");
					String d = df.format(distance);
					shopdistance.setText(d + "公里");
				}

				// A new TextView is built for each tap, styled in code and given the shop name as
				// the info window's content.
				TextView textView = new TextView(mapActivity);
				textView.setBackgroundResource(R.drawable.location_tips);
				textView.setPadding(20, 30, 20, 50);
				textView.setTextColor(Color.WHITE);
				textView.setText(mapActivity.sampleShop.getName());
				// 位置
				LatLng latLng = marker.getPosition();
				InfoWindow infoWindow = new InfoWindow(textView, latLng, -47);
				mapActivity.baiduMap.showInfoWindow(infoWindow);

				mapActivity.markerLayout.setVisibility(View.VISIBLE);
			}
		}
		// Returning true marks the tap as handled, even when no shop data was found.
		return true;
	}
}

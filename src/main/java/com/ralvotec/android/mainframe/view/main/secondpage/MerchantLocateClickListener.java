/*
 * Recenters the merchant map when the attached view is clicked. It builds a status update from the
 * activity's stored latitude and longitude and animates the activity's map to that point instead
 * of jumping there.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位按钮点击监听*
 * 
 */
class MerchantLocateClickListener implements View.OnClickListener {

	final BaiduMapMechantActivity activity;

	MerchantLocateClickListener(BaiduMapMechantActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory
				.newLatLng(new LatLng(activity.latitude, activity.longitude));
		activity.baiduMap.animateMapStatus(statusUpdate);
	}
}

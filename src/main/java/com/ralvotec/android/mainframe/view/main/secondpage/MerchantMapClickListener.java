/*
 * Hides the merchant activity's marker layout and its info window when the map itself is tapped.
 * POI taps return false, so this listener does not handle them.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图点击监听事件*
 * 
 */
class MerchantMapClickListener implements BaiduMap.OnMapClickListener {

	final BaiduMapMechantActivity activity;

	MerchantMapClickListener(BaiduMapMechantActivity activity) {
		this.activity = activity;
	}

	public void onMapClick(LatLng point) {
		activity.markerLayout.setVisibility(View.GONE);
		activity.baiduMap.hideInfoWindow();
	}

	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
}

/*
 * Turns location callbacks into the first shop load. GPS, network and offline fixes each store
 * latitude and longitude, request shops with 1000, 1, 1 and stop the client. Criteria and network
 * errors ask for an offline location instead, and any other type shows a toast.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationListener implements BDLocationListener {

	final ShopActivityListActivity activity;

	LocationListener(ShopActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Once a usable fix has set locationStarted, later callbacks arriving before the client
		// stops are ignored.
		if (activity.locationStarted)
			return;
		
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			activity.locationStarted = true;
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();
			activity.requestShops(1000, 1, 1);
			if (activity.locationClient.isStarted()) {
				activity.locationClient.stop();
			}
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			activity.locationStarted = true;
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();
			activity.requestShops(1000, 1, 1);
			if (activity.locationClient.isStarted()) {
				activity.locationClient.stop();
			}
		} else if(location.getLocType() == BDLocation.TypeCriteriaException||location.getLocType() == BDLocation.TypeNetWorkException){
			// locationStarted stays false here, so a later offline fix is still handled below.
			activity.locationClient.requestOfflineLocation();
		} else if(location.getLocType() == BDLocation.TypeOffLineLocation){
			activity.locationStarted = true;
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();
			activity.requestShops(1000, 1, 1);
			if (activity.locationClient.isStarted()) {
				activity.locationClient.stop();
			}
		}else {
			Toast.makeText(activity, "NetWorkLocation错误，请检查网络连接",
					Toast.LENGTH_SHORT).show();
		}
	}

}

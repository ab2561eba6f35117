/*
 * Receives location callbacks from the Baidu location client and keeps only the first usable fix.
 * Codes 61, 161 and 66 store latitude and longitude, set hasLocated and stop the client. Codes 62
 * and 63 request an offline location instead, and any other code shows a toast asking the user to
 * check the network and location settings. While no fix is recorded, every callback ends by
 * loading favourites, whether or not it found coordinates.
 */
package com.ralvotec.android.mainframe.view.more;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class MoreStroesLocationListener implements BDLocationListener {

    final MoreStroesActivity owner;
    
    MoreStroesLocationListener(MoreStroesActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onReceiveLocation(BDLocation bdlocation) {
        // Once hasLocated is set, later callbacks are ignored entirely, including their favourites
        // reload.
        if (!owner.hasLocated) {
            // 61 ： GPS定位结果
            if (bdlocation.getLocType() == 61) {
                owner.hasLocated = true;
                owner.latitude = bdlocation.getLatitude();
                owner.longitude = bdlocation.getLongitude();

                if (owner.locationClient.isStarted()) {
                    owner.locationClient.stop();
                }
            } else if (bdlocation.getLocType() == 161) {
                // 161： 网络定位结果
                owner.hasLocated = true;
                owner.latitude = bdlocation.getLatitude();
                owner.longitude = bdlocation.getLongitude();

                if (owner.locationClient.isStarted()) {
                    owner.locationClient.stop();
                }
            } else if (bdlocation.getLocType() == 62 || bdlocation.getLocType() == 63) {
                // 62： 扫描结果，无法获取有效定位依据
                // 63： 网络异常，没有成功向服务器发起请求
                owner.locationClient.requestOfflineLocation();
            } else if (bdlocation.getLocType() == 66) {
                // 66： 离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果
                owner.hasLocated = true;
                owner.latitude = bdlocation.getLatitude();
                owner.longitude = bdlocation.getLongitude();

                if (owner.locationClient.isStarted()) {
                    owner.locationClient.stop();
                }
            } else {
                Toast.makeText(owner, "请检查网络连接是否为该应用打开了定位功能!",
                        Toast.LENGTH_SHORT).show();
            }
            // After 62 or 63 hasLocated stays false, so favourites load here and then again when
            // the offline 66 result arrives; on the toast path the earlier coordinates are kept.
            owner.loadFavorites();
        }
    }

}

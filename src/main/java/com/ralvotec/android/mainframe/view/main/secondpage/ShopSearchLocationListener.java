/*
 * Accepts the first usable location fix for the shop search. A GPS, network or offline result
 * stores the latitude and longitude on the activity, sets locationStarted and stops the location
 * client. No search is started here. Types 62 and 63 ask for an offline location, and any other
 * type is ignored without a message.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * handles the location fix for the shop search
 * 
 */
class ShopSearchLocationListener implements BDLocationListener
{
    final SearchShopActivity activity;

    ShopSearchLocationListener(SearchShopActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        // This class never clears the flag, so the code that resets it on the activity decides
        // when a new fix can be taken.
        if (activity.locationStarted)
        {
            return;
        }
        if (location.getLocType() == BDLocation.TypeGpsLocation)
        {// GPS定位结果
            activity.locationStarted = true;
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            if (activity.locationClient.isStarted())
            {
                activity.locationClient.stop();
            }
        }
        else if (location.getLocType() == BDLocation.TypeNetWorkLocation)
        {// 网络定位结果
            activity.locationStarted = true;
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            if (activity.locationClient.isStarted())
            {
                activity.locationClient.stop();
            }
        }
        else if (location.getLocType() == 62 || location.getLocType() == 63)
        {
            activity.locationClient.requestOfflineLocation();
        }
        else if (location.getLocType() == 66)
        {// 离线定位
            activity.locationStarted = true;
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            if (activity.locationClient.isStarted())
            {
                activity.locationClient.stop();
            }
        }
    }
}

/*
 * Accepts the first usable location fix for the shop info list. A GPS, network or offline result
 * stores the latitude and longitude on the activity, sets locationRequested, loads shops within
 * the default scope and stops the location client. Types 62 and 63 ask the client for an offline
 * location instead. Any other type shows a toast asking the user to check the network and location
 * access.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * { handle the listener for getting location. } 
 *
 */
class ShopInfoLocationListener implements BDLocationListener
{

    /**
     * The activity whose location fields, flag and client this listener reads and writes.
     */
    final ShopInfoListActivity activity;

    ShopInfoLocationListener(ShopInfoListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * a listener for getting the location.
     */
    public void onReceiveLocation(BDLocation location)
    {
        // Once a fix has been accepted, later callbacks return here, so loadShops runs only once
        // until the activity clears the flag.
        if (activity.locationRequested)
        {
            return;
        }
        if (location.getLocType() == BDLocation.TypeGpsLocation)
        { // GPS定位结果
            activity.locationRequested = true;
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            activity.loadShops(1000, activity.defaultScope, 1);
            // The fix is already saved, so the client is stopped, and only if it is still running.
            if (activity.locationClient.isStarted())
            {
                activity.locationClient.stop();
            }
        }
        else if (location.getLocType() == BDLocation.TypeNetWorkLocation)
        {// 网络定位结果
            activity.locationRequested = true;
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            activity.loadShops(1000, activity.defaultScope, 1);
            if (activity.locationClient.isStarted())
            {
                activity.locationClient.stop();
            }
        }
        else if (location.getLocType() == 62 || location.getLocType() == 63)
        {
            // No coordinates are saved and the flag stays unset on this path, so a later callback
            // can still be accepted.
            activity.locationClient.requestOfflineLocation();
        }
        else if (location.getLocType() == 66)
        {// 离线定位
            activity.locationRequested = true;
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            activity.loadShops(1000, activity.defaultScope,
                            1);
            if (activity.locationClient.isStarted())
            {
                activity.locationClient.stop();
            }
        }
        else
        {
            Toast.makeText(activity,
                    "请检查网络连接是否为该应用打开了定位功能!",
                    Toast.LENGTH_SHORT).show();
        }
    }
}

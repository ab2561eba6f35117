package com.ralvotec.android.mainframe.view.more;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Location listener of the address screen. The screen keeps no position and fills no field from a
 * fix (its startLocation has no caller), so a fix is received and not used.
 */
class LocationListener implements BDLocationListener {

    final MoreAddressAddActivity activity;

    LocationListener(MoreAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
    }
}

/*
 * Resets the region picker when its dialog closes. The level counter goes back to zero and the
 * area label returns to its prompt text, so the next opening starts at the first level.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.DialogInterface;

class RegionDismissListener implements DialogInterface.OnDismissListener {
    final MoreAddressAddActivity activity;

    RegionDismissListener(MoreAddressAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.pendingRequests = 0;
        activity.areaNameView.setText("请选择区域");
    }
}

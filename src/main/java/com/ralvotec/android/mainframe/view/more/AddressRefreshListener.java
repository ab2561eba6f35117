/*
 * On a pull-to-refresh of the address list, it stamps the loading header with the current time and
 * asks the activity to reload its addresses.
 */
package com.ralvotec.android.mainframe.view.more;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

class AddressRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MoreAddressActivity activity;

    AddressRefreshListener(MoreAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Formats the current time for the activity's locale, using the DateUtils flags passed
        // here.
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.loadAddresses();
    }
}

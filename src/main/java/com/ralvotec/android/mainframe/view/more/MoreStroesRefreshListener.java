/*
 * Handles a pull on the favourite-shop list: it sets the header's last-updated label to the
 * current date and time in abbreviated form, then reloads favourites, whose response callback ends
 * the refresh.
 */
package com.ralvotec.android.mainframe.view.more;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

class MoreStroesRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MoreStroesActivity owner;
    
    MoreStroesRefreshListener(MoreStroesActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(owner, System
                .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        owner.loadFavorites();
    }
    
}

/*
 * Reloads the wallet's transaction list on pull-to-refresh. Unlike the address and voucher lists,
 * it leaves the last-updated label unchanged.
 */
package com.ralvotec.android.mainframe.view.more;

import android.widget.ListView;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

class WalletRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MoreWalletActivity activity;

    WalletRefreshListener(MoreWalletActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadFlows();
    }
}

/*
 * Rebuilds the wallet screen's flow list. Message 2 creates a fresh WalletFlowAdapter over the
 * activity's current flows and sets it on listView; other ids are ignored.
 */
package com.ralvotec.android.mainframe.view.more;

import android.os.Handler;
import android.os.Message;

import com.ralvotec.android.mainframe.adapter.WalletFlowAdapter;

class WalletHandler extends Handler {
    final MoreWalletActivity activity;

    WalletHandler(MoreWalletActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 2:
            // A new adapter is built because WalletFlowCallback swaps in a new list object instead
            // of refilling the old one.
            activity.walletAdapter = new WalletFlowAdapter(activity, activity.flows);
            activity.listView.setAdapter(activity.walletAdapter);
            activity.walletAdapter.notifyDataSetChanged();
        }
    }
}

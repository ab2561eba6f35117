/*
 * Switches the voucher screen between its list and its empty state on the main thread. Message 1
 * hides the empty layout and sets a new CouponListAdapter, built from the owner's coupons and
 * dialog with a final argument of 0. Message 0 shows the empty layout, and other codes do nothing.
 */
package com.ralvotec.android.mainframe.view.more;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvotec.android.mainframe.adapter.CouponListAdapter;

class MoreVoucherHandler extends Handler {

    final MoreVoucherActivity owner;
    
    MoreVoucherHandler(MoreVoucherActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.emptyLayout.setVisibility(View.GONE);
                owner.voucherAdapter = new CouponListAdapter(owner, owner.coupons,
                        owner.dialog, 0);
                owner.listView.setAdapter(owner.voucherAdapter);
                owner.voucherAdapter.notifyDataSetChanged();
                break;
            case 0:
                owner.emptyLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
    
}

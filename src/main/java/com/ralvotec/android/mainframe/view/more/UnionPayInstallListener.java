/*
 * Dialog button handler that starts installing the UnionPay payment plugin from the recharge
 * screen and then closes the dialog.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

class UnionPayInstallListener implements DialogInterface.OnClickListener {
    final MoreReChargeActivity activity;

    UnionPayInstallListener(MoreReChargeActivity moreReChargeActivity) {
        activity = moreReChargeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The install is started before the dialog is dismissed, so the dialog stays up until the
        // call returns.
        UPPayAssistEx.installUPPayPlugin(activity);
        dialog.dismiss();
    }
}

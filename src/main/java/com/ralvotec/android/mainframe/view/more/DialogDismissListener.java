/*
 * Dialog button handler on the recharge screen that closes the dialog with dismiss, which does not
 * fire a cancel listener.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MoreReChargeActivity activity;

    DialogDismissListener(MoreReChargeActivity moreReChargeActivity) {
        activity = moreReChargeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

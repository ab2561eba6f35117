/*
 * Dialog button handler on the mobile-change screen that closes the dialog with cancel, which also
 * fires any cancel listener set on that dialog.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.DialogInterface;

/**
 * 弹出框-取消事件
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    final MoreModifyMobileActivity activity;

    DialogCancelListener(MoreModifyMobileActivity moreModifyMobileActivity) {
        activity = moreModifyMobileActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * Dialog button handler on step two of the mobile change that closes the dialog with cancel, which
 * also fires any cancel listener set on it.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.DialogInterface;

/**
 * 放弃更改
 */
class StepTwoCancelListener implements DialogInterface.OnClickListener {
    final MoreModifyMobileStepTwoActivity activity;

    StepTwoCancelListener(MoreModifyMobileStepTwoActivity moreModifyMobileStepTwoActivity) {
        activity = moreModifyMobileStepTwoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

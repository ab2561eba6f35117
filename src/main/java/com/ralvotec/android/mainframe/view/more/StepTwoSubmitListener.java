/*
 * Click handler that starts the mobile-change confirmation on the step-two activity.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;

/**
 * 提交申请
 */
class StepTwoSubmitListener implements View.OnClickListener {
    final MoreModifyMobileStepTwoActivity activity;

    StepTwoSubmitListener(MoreModifyMobileStepTwoActivity moreModifyMobileStepTwoActivity) {
        activity = moreModifyMobileStepTwoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmMobileChange();
    }
}

/*
 * Click handler that asks the step-two activity to request a verification code.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;

/**
 * 确认获取验证码
 */
class StepTwoClickListener implements View.OnClickListener {
    final MoreModifyMobileStepTwoActivity activity;

    StepTwoClickListener(MoreModifyMobileStepTwoActivity moreModifyMobileStepTwoActivity) {
        activity = moreModifyMobileStepTwoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.requestCode();
    }
}

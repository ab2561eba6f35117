/*
 * Lets the keyboard's Next action on step two request a verification code, the same as tapping the
 * button.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 手机键盘点击获取验证码
 */
class StepTwoEditorListener implements TextView.OnEditorActionListener {
    final MoreModifyMobileStepTwoActivity activity;

    StepTwoEditorListener(MoreModifyMobileStepTwoActivity moreModifyMobileStepTwoActivity) {
        activity = moreModifyMobileStepTwoActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_NEXT triggers the request, and false is returned so the system's default
        // Next handling still runs.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                activity.requestCode();
        }
        return false;
    }
}

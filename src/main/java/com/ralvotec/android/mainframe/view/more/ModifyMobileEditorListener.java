/*
 * Lets the keyboard's Next action on the mobile-change screen request a verification code, the
 * same as tapping the button.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 手机键盘回车获取验证码的监听
 */
class ModifyMobileEditorListener implements TextView.OnEditorActionListener {
    final MoreModifyMobileActivity activity;

    ModifyMobileEditorListener(MoreModifyMobileActivity moreModifyMobileActivity) {
        activity = moreModifyMobileActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only IME_ACTION_NEXT triggers the request; Done, Go or a hardware Enter with another
            // action id do nothing here.
            case EditorInfo.IME_ACTION_NEXT:
                activity.requestCode();
        }
        // Returning false leaves the action unconsumed, so the system's default Next handling,
        // such as moving focus, still runs.
        return false;
    }
}

/*
 * Click handler that asks the mobile-change activity to request a verification code.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;

/**
 * 确认获取验证码点击事件
 */
class ModifyMobileClickListener implements View.OnClickListener {
    final MoreModifyMobileActivity activity;

    ModifyMobileClickListener(MoreModifyMobileActivity moreModifyMobileActivity) {
        activity = moreModifyMobileActivity;
    }

    @Override
    public void onClick(View v) {
        activity.requestCode();
    }
}

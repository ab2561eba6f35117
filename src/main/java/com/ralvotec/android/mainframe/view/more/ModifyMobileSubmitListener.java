/*
 * Click handler that starts the mobile confirmation on the mobile-change activity.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;

/**
 * 提交事件
 */
class ModifyMobileSubmitListener implements View.OnClickListener {
    final MoreModifyMobileActivity activity;

    ModifyMobileSubmitListener(MoreModifyMobileActivity moreModifyMobileActivity) {
        activity = moreModifyMobileActivity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmMobile();
    }
}

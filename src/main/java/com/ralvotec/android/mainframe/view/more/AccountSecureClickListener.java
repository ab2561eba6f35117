/*
 * Routes the account-security tap to one of two password screens, picked by the activity's
 * passwordSet flag, and then closes the calling screen.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.Intent;
import android.view.View;

/**
 * 账户安全事件响应
 */
class AccountSecureClickListener implements View.OnClickListener {
    final MoreAccountSecureActivity activity;

    AccountSecureClickListener(MoreAccountSecureActivity moreAccountSecureActivity) {
        activity = moreAccountSecureActivity;
    }

    @Override
    public void onClick(View v) {
        // passwordSet is read at click time, so a change made after the listener was attached
        // still picks the right screen: true opens the pay-password step, false the
        // modify-password step.
        if (activity.passwordSet) {
            activity.startActivity(new Intent(activity, MoreSettingPayPasswordStep1.class));
        } else {
            activity.startActivity(new Intent(activity, MoreSettingModifyPasswordStep1.class));
        }
        // Finishing after starting the next screen takes this screen off the back stack, so Back
        // from either password step skips it.
        activity.finish();
    }
}

/*
 * Forwards a tap on the password screen's button straight to its submitPassword method.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final MoreChangePasswordActivity activity;

    ChangePasswordClickListener(MoreChangePasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitPassword();
    }
}

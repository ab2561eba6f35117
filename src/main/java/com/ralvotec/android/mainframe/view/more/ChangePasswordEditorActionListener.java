/*
 * Lets the keyboard's editor action submit the password form.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.KeyEvent;
import android.widget.TextView;

class ChangePasswordEditorActionListener implements TextView.OnEditorActionListener {
    final MoreChangePasswordActivity activity;

    ChangePasswordEditorActionListener(MoreChangePasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if(actionId == 0) {
            activity.submitPassword();
        }

        // Returns false even after a submit, so the editor action is never marked as consumed.
        return false;
    }
}

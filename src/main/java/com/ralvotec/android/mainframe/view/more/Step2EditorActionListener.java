/*
 * Calls the owner's verifyCode when the keyboard's Next action fires. Both paths return false,
 * which leaves the editor's own handling of the action in place.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class Step2EditorActionListener implements TextView.OnEditorActionListener {

    final MoreSettingPayPasswordStep2 owner;
    
    Step2EditorActionListener(MoreSettingPayPasswordStep2 owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            owner.verifyCode();
            return false;
        }
        return false;
    }
    
}

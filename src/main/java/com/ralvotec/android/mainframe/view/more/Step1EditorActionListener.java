/*
 * Lets the keyboard's Next action call the owner's requestSmsCode, just as the step-one button
 * does; it returns false on every path, so the editor still runs its default handling.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class Step1EditorActionListener implements TextView.OnEditorActionListener {

    final MoreSettingPayPasswordStep1 owner;
    
    Step1EditorActionListener(MoreSettingPayPasswordStep1 owner) {
        this.owner = owner;
    }
    
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			owner.requestSmsCode();
		}
		return false;
	}
	
}

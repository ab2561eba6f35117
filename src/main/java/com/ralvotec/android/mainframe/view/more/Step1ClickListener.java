/*
 * Calls the owner's requestSmsCode whenever the attached view is clicked, whatever view it is.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;

class Step1ClickListener implements View.OnClickListener {

    final MoreSettingPayPasswordStep1 owner;
    
    Step1ClickListener(MoreSettingPayPasswordStep1 owner) {
        this.owner = owner;
    }
    
	@Override
	public void onClick(View v) {
		owner.requestSmsCode();
	}
	
}

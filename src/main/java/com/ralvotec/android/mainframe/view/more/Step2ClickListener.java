/*
 * Calls the owner's verifyCode whenever the attached view is clicked, whatever view it is.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;

class Step2ClickListener implements View.OnClickListener {

    final MoreSettingPayPasswordStep2 owner;
    
    Step2ClickListener(MoreSettingPayPasswordStep2 owner) {
        this.owner = owner;
    }
    
	@Override
	public void onClick(View v) {
		owner.verifyCode();
	}
	
}

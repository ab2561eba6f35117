/*
 * Calls the owner's validateInput whenever the attached view is clicked, whatever view it is.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;

class Step3ClickListener implements View.OnClickListener{

    final MoreSettingPayPasswordStep3 owner;
    
    Step3ClickListener(MoreSettingPayPasswordStep3 owner) {
        this.owner = owner;
    }
    
	@Override
	public void onClick(View v) {
		owner.validateInput();
	}
	
}

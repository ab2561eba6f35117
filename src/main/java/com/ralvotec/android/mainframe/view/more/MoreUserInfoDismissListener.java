/*
 * Closes the owner's popup window when the attached view is clicked, whichever view that is.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;

class MoreUserInfoDismissListener implements View.OnClickListener {

    final MoreUserInfoActivity owner;
    
    MoreUserInfoDismissListener(MoreUserInfoActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
    
}

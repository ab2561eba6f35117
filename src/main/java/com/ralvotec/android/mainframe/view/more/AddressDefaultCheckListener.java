/*
 * Toggles the add-address screen's default-address checkbox: each tap flips the activity's flag
 * and swaps the image between the selected and unselected drawables.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;

import com.ralvotec.android.R;

class AddressDefaultCheckListener implements View.OnClickListener {
    final MoreAddressAddActivity activity;

    AddressDefaultCheckListener(MoreAddressAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The image and the flag always change together, so they stay in step.
        if(!activity.flag) {
            activity.defaultImage.setBackgroundResource(R.drawable.check_select);
            activity.flag = true;
        }
        else {
            activity.defaultImage.setBackgroundResource(R.drawable.check_unselect);
            activity.flag = false;
        }
    }
}

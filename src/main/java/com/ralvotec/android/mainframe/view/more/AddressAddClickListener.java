/*
 * Opens the add-address screen from the address list for a result, with a slide-in animation.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;

class AddressAddClickListener implements View.OnClickListener {
    final MoreAddressActivity activity;

    AddressAddClickListener(MoreAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MoreAddressAddActivity.class);
        // Whatever the add screen sets as its result comes back to the list under request code 1.
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
    }
}

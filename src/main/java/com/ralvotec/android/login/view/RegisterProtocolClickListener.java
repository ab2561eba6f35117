/*
 * Opens the user protocol screen over registration with a slide-in transition; the register
 * activity is not finished, so pressing back returns to it.
 */
package com.ralvotec.android.login.view;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;

class RegisterProtocolClickListener implements View.OnClickListener {
    final RegisterLfhActivity activity;

    RegisterProtocolClickListener(RegisterLfhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserProtocolActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
    }
}

/*
 * Leaves registration by starting a fresh login activity with a slide-in transition and then
 * finishing the register screen; no result is set here.
 */
package com.ralvotec.android.login.view;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;

class RegisterBackClickListener implements View.OnClickListener {
    final RegisterLfhActivity activity;

    RegisterBackClickListener(RegisterLfhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginLfhActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
        activity.finish();
    }
}

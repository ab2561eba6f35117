/*
 * Opens the registration screen for a result with request code 200 and a slide-in transition;
 * RegisterResultCallback answers with result code 200 and phonenum and code extras.
 */
package com.ralvotec.android.login.view;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;

class LoginRegisterClickListener implements View.OnClickListener {
	final LoginLfhActivity activity;
	LoginRegisterClickListener(LoginLfhActivity activity) {this.activity = activity;}
	
	@Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterLfhActivity.class);
        activity.startActivityForResult(intent, 200);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
    }
}

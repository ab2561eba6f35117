/*
 * Copies the phone field's current text into the activity's phoneNumber each time the field is
 * tapped.
 */
package com.ralvotec.android.login.view;

import android.view.View;

class PhoneClickListener implements View.OnClickListener {
	final LoginLfhActivity activity;

	PhoneClickListener(LoginLfhActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.phoneNumber = activity.phoneInput.getText().toString();
	}
}

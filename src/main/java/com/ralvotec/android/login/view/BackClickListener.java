/*
 * Sends a click to the login activity's onBackPressed, so it follows the system back key's path.
 */
package com.ralvotec.android.login.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final LoginLfhActivity activity;

	BackClickListener(LoginLfhActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}

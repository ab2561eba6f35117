/*
 * Forwards each click on its view to the owning login activity's checkInput method and keeps no
 * state of its own.
 */
package com.ralvotec.android.login.view;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
	final LoginLfhActivity activity;
	LoginButtonClickListener(LoginLfhActivity activity) { this.activity = activity; }
	
	@Override
    public void onClick(View v) {

        activity.checkInput();
    }
}

/*
 * Handles the code request reply for the second verification screen. A non-null message is shown
 * as a toast, stored as verificationCode and written into the code field, so that field is filled
 * in for the user.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.widget.Toast;

import com.ralvotec.android.login.callback.MessageResponseHandler;

class VerificationTwoCodeCallback extends MessageResponseHandler {

	final VerificationTwoActivity activity;

	VerificationTwoCodeCallback(VerificationTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageResult(int code, String msg, String raw) {

		if (msg != null) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			activity.verificationCode = msg;
			activity.codeInput.setText(activity.verificationCode);
		}

	}

}

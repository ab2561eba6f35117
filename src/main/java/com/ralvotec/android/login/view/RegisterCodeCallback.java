/*
 * Handles the code request during registration. It hides the loading dialog if it is showing and
 * stores a non-null result as pendingCode, which RegisterSubmitClickListener compares with the
 * user's input.
 */
package com.ralvotec.android.login.view;

import com.ralvotec.android.login.callback.MessageResponseHandler;

class RegisterCodeCallback extends MessageResponseHandler {
	final RegisterLfhActivity activity;
	RegisterCodeCallback(RegisterLfhActivity activity) {this.activity = activity;}

	@Override
	public void onMessageResult(int code, String result, String message) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.hide();
		}

		if (result != null) {

			activity.pendingCode = result;

		}
	}
}

/*
 * Stores a non-null result from a message request on the login activity as expectedCode; a null
 * result leaves the earlier value in place.
 */
package com.ralvotec.android.login.view;

import com.ralvotec.android.login.callback.MessageResponseHandler;

class LoginPhoneCallback extends MessageResponseHandler {
	final LoginLfhActivity activity;

	LoginPhoneCallback(LoginLfhActivity activity) {this.activity = activity;}

	@Override
	public void onMessageResult(int code, String result, String message) {
		if (result != null) {
			activity.expectedCode = result;
		}
	}
}

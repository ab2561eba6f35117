/*
 * Stores the body of the verification-code reply as VerificationActivity's verificationCode. A
 * null body keeps the earlier value, and the response code is not checked.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import com.ralvotec.android.login.callback.MessageResponseHandler;

/**
 * 获取验证码的响应处理
 * 
 */
class ResultSaveCallback extends MessageResponseHandler {

	final VerificationActivity activity;

	ResultSaveCallback(VerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageResult(int responseCode, String json, String message) {

		if (json != null) {
			activity.verificationCode = json;
		}
	}
}

/*
 * Sends the verification of the typed phone number and code for VerificationActivity. It shows the
 * loading dialog first, and the reply is handled by a ValidateMobileCallback.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.view.View;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;

/**
 * 验证手机号码点击事件监听器
 * 
 */
class ValidateMobileClickListener implements View.OnClickListener {
	final VerificationActivity activity;

	ValidateMobileClickListener(VerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog.show();
		RequestParams params = new RequestParams();
		params.put("mobile", activity.phoneInput.getText().toString());
		params.put("code", activity.codeInput.getText().toString());
		// The callback receives this listener to reach the activity's mode, dialog and finish.
		HttpHelper.post("http://api.service.example/account/validateMobile", params, activity, activity.loadingDialog, new ValidateMobileCallback(this, activity, activity.loadingDialog));
	}
}

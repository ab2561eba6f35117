/*
 * Sends the mobile-number change: on click it shows the activity's loading dialog and posts the
 * typed phone number and code. The reply goes to a ModifyMobileCallback, which closes the dialog.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.view.View;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;

/**
 * 修改手机号码点击事件监听器
 * 
 */
class ModifyMobileClickListener implements View.OnClickListener {
	final VerificationTwoActivity activity;

	ModifyMobileClickListener(VerificationTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog.show();
		RequestParams params = new RequestParams();
		params.put("mobile", activity.phoneInput.getText().toString());
		params.put("code", activity.codeInput.getText().toString());
		// The callback receives this listener so it can reach the activity's dialog and finish the
		// activity on success.
		HttpHelper.post("http://api.service.example/account/modifyMobile", params, activity, activity.loadingDialog, new ModifyMobileCallback(this, activity, activity.loadingDialog));
	}
}

/*
 * Validates the phone field of VerificationTwoActivity. When it holds exactly 11 characters, it
 * starts a countdown on the code button and asks the activity to request a verification code.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

/**
 * 发送验证码点击事件监听器
 * 
 */
class ModifySendCodeClickListener implements View.OnClickListener {
	final VerificationTwoActivity activity;

	ModifySendCodeClickListener(VerificationTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.phoneInput.getText().toString().equals("")) {
			Toast.makeText(activity, "请输入电话号码！", Toast.LENGTH_LONG).show();
		} else if (activity.phoneInput.length() != 11) {
			Toast.makeText(activity, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
		} else {

			// The button is reset, counts down 60000 ms (60 seconds) with a seconds-left suffix,
			// and is disabled and greyed while counting.
			activity.codeButton.reset();
			activity.codeButton.setSuffix("秒后重新获取").start(60000L);
			activity.codeButton.setEnabled(false);
			activity.codeButton.setTextColor(Color.GRAY);

			activity.requestVerificationCode();
		}
	}
}

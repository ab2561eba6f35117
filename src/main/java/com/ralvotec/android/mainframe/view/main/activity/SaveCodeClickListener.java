/*
 * On click, copies the current text of VerificationTwoActivity's phone field into its phoneNumber
 * field, overwriting any earlier value.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.view.View;

/**
 * 保存手机号码点击事件监听器
 * 
 */
class SaveCodeClickListener implements View.OnClickListener {
	final VerificationTwoActivity activity;

	SaveCodeClickListener(VerificationTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.phoneNumber = activity.phoneInput.getText().toString();
	}
}

/*
 * Handles the reply to the mobile-number verification. A 200 reply with a true flag opens the next
 * step chosen by the activity's mode, passes the mode on as the "Tag" extra, and closes this
 * screen. A false flag shows an incorrect-code toast. A non-200 code or an exception shows the
 * server's message.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.view.more.MoreSettingPayPasswordStep3;

/**
 * 验证手机号码的响应处理
 * 
 */
class ValidateMobileCallback extends CommonResponseHandler<Boolean> {

	final ValidateMobileClickListener listener;

	ValidateMobileCallback(ValidateMobileClickListener listener, Context activity, Dialog loadingDialog) {
		super(activity, loadingDialog);
		this.listener = listener;
	}

	@Override
	public void onResult(int responseCode, CommonDTO<Boolean> dto, String message) {
		// Only hidden here, not cancelled, before the reply is examined.
		listener.activity.loadingDialog.hide();
		if (responseCode == 200) {
			try {
				// A null flag falls through with no toast, leaving the user on this screen with
				// the dialog hidden.
				if (dto.getData() != null) {
					// 验证成功
					if (dto.getData()) {
						// Mode 1 goes to VerificationTwoActivity, where the modify-mobile request
						// is sent; every other mode goes to MoreSettingPayPasswordStep3.
						if (listener.activity.mode == 1) {
							Intent intent = new Intent();
							intent.setClass(listener.activity, VerificationTwoActivity.class);
							intent.putExtra("Tag", listener.activity.mode);
							listener.activity.startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(listener.activity, MoreSettingPayPasswordStep3.class);
							intent.putExtra("Tag", listener.activity.mode);
							listener.activity.startActivity(intent);
						}
						// Finishing after the start removes this verification step, so going back
						// from the next screen skips it.
						listener.activity.finish();
					} else {
						Toast.makeText(listener.activity, "验证码不正确", Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		} else {
			Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();
		}
	}
}

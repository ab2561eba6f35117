/*
 * Handles the server reply to the mobile-number change. It dismisses the shared loading dialog,
 * then shows a success toast and closes the activity when the reply is 200 with a true flag.
 * Otherwise it shows a failure toast or the server's message.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

/**
 * 修改手机号码的响应处理
 * 
 */
class ModifyMobileCallback extends CommonResponseHandler<Boolean> {

	final ModifyMobileClickListener listener;

	ModifyMobileCallback(ModifyMobileClickListener listener, Context activity, Dialog loadingDialog) {
		super(activity, loadingDialog);
		this.listener = listener;
	}

	@Override
	public void onResult(int responseCode, CommonDTO<Boolean> dto, String message) {
		// The dialog is hidden and cancelled before any branch, so it is closed whatever the
		// outcome.
		listener.activity.loadingDialog.hide();
		listener.activity.loadingDialog.cancel();
		if (responseCode == 200) {
			try {
				// A null flag throws on unboxing and lands in the catch below, giving the same
				// failure toast as false.
				if (dto.getData()) {
					Toast.makeText(listener.activity, "修改成功", Toast.LENGTH_LONG).show();
					listener.activity.finish();
				} else {
					Toast.makeText(listener.activity, "修改失败", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(listener.activity, "修改失败", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		} else {
			Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Handles the reply to the account-security query: it hides the owning activity's loading dialog,
 * stores the returned flag in passwordSet, and sets the pay-password label to the change text when
 * a password exists or the set text when none does.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

/**
 * 名   称：AccountSecureCallback.java<br/>
 */
class AccountSecureCallback extends CommonResponseHandler<Boolean> {
		final MoreAccountSecureActivity activity;
		
		AccountSecureCallback(MoreAccountSecureActivity activity, Context context, Dialog dialog) {
			super(context, dialog);
			this.activity = activity;
		}

		@Override
		public void onResult(int code, CommonDTO<Boolean> data, String msg) {
			
			activity.loadingDialog.hide();
			// If the payload or its flag is null, unboxing throws, the exception is printed, and
			// the label stays as it was.
			try {
				activity.passwordSet = data.getData();
				if(activity.passwordSet){
					activity.payPasswordView.setText("修改支付密码");
				}else{
					activity.payPasswordView.setText("设置支付密码");
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

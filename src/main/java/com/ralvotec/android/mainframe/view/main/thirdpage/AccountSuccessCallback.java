/*
 * Handles the server's boolean reply for the account activity. True posts a message with what 1 to
 * the activity's handler. False, or a missing reply, shows the server's error text in a toast.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class AccountSuccessCallback extends CommonResponseHandler<Boolean> {

	AccountSuccessCallback(AccountMoneyNotEnoughActivity accountMoneyNotEnoughActivity, Context context, Dialog loadingDialog) {
		super(context, loadingDialog);
		this.activity = accountMoneyNotEnoughActivity;
	}
	
	final AccountMoneyNotEnoughActivity activity;
	
	@Override
	public void onResult(int resultCode, CommonDTO<Boolean> commonDTO, String errorInfo) {
		// The progress dialog is hidden first so it is not left showing behind a toast or whatever
		// the handler does next.
		if(activity.progressDialog.isShowing())
			activity.progressDialog.hide();
		Message msg = null;
		if(commonDTO != null){
			try{
				// Unboxing a null Boolean here throws NullPointerException, which the catch below
				// reports as a data error.
				boolean tag = commonDTO.getData();
				if(tag){
					// obtainMessage binds the message to that handler, so sendToTarget delivers it
					// there.
					msg = activity.handler.obtainMessage();
					msg.what = 1;
					msg.sendToTarget();
				}else{
					Toast.makeText(activity,errorInfo,Toast.LENGTH_LONG).show();
				}
			}catch(NullPointerException npe){
				Toast.makeText(activity, "返回json数据异常",Toast.LENGTH_LONG).show();	
				npe.printStackTrace();
			}
		}else{
			Toast.makeText(activity, errorInfo,Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Handles the server's boolean reply for the cashier activity. True posts a message with what 1 to
 * payResultHandler. False, or a missing reply, shows the server's error text in a toast.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class CashierSuccessCallback extends CommonResponseHandler<Boolean> {

	CashierSuccessCallback(CashierDeskActivity activity, Context context, Dialog dialog) {
		super(context, dialog);
		this.activity = activity;
	}

	final CashierDeskActivity activity;

	@Override
	public void onResult(int resultCode, CommonDTO<Boolean> commonDTO,
			String errorInfo) {
		if (activity.loadingDialog.isShowing())
			activity.loadingDialog.hide();
		// Stays null unless the reply is true; only then is a message bound to payResultHandler.
		Message msg = null;
		if(commonDTO != null){
			try{
				// A null Boolean throws NullPointerException when unboxed in this test, which is
				// caught below.
				if(commonDTO.getData()){
					msg = activity.payResultHandler.obtainMessage();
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

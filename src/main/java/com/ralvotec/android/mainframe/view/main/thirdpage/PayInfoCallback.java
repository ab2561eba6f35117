/*
 * Handles the server's reply to a payment request from the cashier activity. The data string
 * "true" posts a message with what 1 to payResultHandler. Any other non-null string is passed to
 * runAlipayPayment as order information. A null string or missing reply shows the server's error
 * text in a toast.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class PayInfoCallback extends CommonResponseHandler<String>{

	PayInfoCallback(CashierDeskActivity activity, Context context, Dialog dialog) {
		super(context, dialog);
		this.activity = activity;
	}

	final CashierDeskActivity activity;

	@Override
	public void onResult(int resultCode, CommonDTO<String> payInfo,
			String errorInfo) {
		if(activity.loadingDialog.isShowing())
			activity.loadingDialog.hide();
		if(payInfo != null){
			try{			
				String info = payInfo.getData();
				if(info != null){
					// The comparison is exact text, so only lowercase "true" counts; "TRUE" would
					// go to runAlipayPayment.
					if(info.equals("true")){
						Message msg = activity.payResultHandler.obtainMessage();
						msg.what = 1;
						msg.sendToTarget();
					}else{
						activity.runAlipayPayment(info);
					}
				}else{
					Toast.makeText(activity, errorInfo, Toast.LENGTH_LONG).show();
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

/*
 * Handles the server's boolean answer for the account activity. True submits the order through the
 * activity with "0". False, or a missing reply, shows the server's error text in a toast.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class AccountPayResultCallback extends CommonResponseHandler<Boolean>{

	AccountPayResultCallback(AccountMoneyNotEnoughActivity accountMoneyNotEnoughActivity, Context context, Dialog loadingDialog) {
		super(context, loadingDialog);
		this.activity = accountMoneyNotEnoughActivity;
	}

	final AccountMoneyNotEnoughActivity activity;

	@Override
	public void onResult(int resultCode, CommonDTO<Boolean> commonDTO,
			String errorInfo) {
		// The activity's own progress dialog is hidden before any toast or order submission
		// follows.
		if(activity.progressDialog.isShowing())
			activity.progressDialog.hide();
		if(commonDTO != null){
			try{
				// getData returns a Boolean, so a null value throws NullPointerException when it
				// is unboxed here. The catch turns that into a fixed data-error toast rather than
				// the server's text.
				boolean tag = commonDTO.getData();
				if(tag){
					activity.submitOrder("0");
				}else{
					Toast.makeText(activity, errorInfo, Toast.LENGTH_LONG).show();
				}
			}catch(NullPointerException npe){
				Toast.makeText(activity, "返回json数据异常", Toast.LENGTH_LONG).show();	
				npe.printStackTrace();
			}
		}else{
			Toast.makeText(activity, errorInfo, Toast.LENGTH_LONG).show();
		}
		
	}

}

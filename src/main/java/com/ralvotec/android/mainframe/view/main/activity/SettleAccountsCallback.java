/*
 * Handles the settle-accounts response. It hides the progress dialog, then opens the cashier with
 * the returned JSON, or calls handleOrderResult(0) if the data is null. If no response object came
 * back, it shows the server message.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

import org.json.JSONObject;

class SettleAccountsCallback extends CommonResponseHandler<JSONObject>{
	
	final ActivitySettleAcountsActivity activity;

	SettleAccountsCallback(ActivitySettleAcountsActivity activity, Context context, Dialog dialog){
		super(context, dialog);
		this.activity = activity;
	}
	
	@Override
	public void onResult(int code, CommonDTO<JSONObject> dto, String msg) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.hide();
		}
		if (dto != null) {
			try {
				JSONObject json = dto.getData();
				if (json != null) {
					activity.gotoCashier(json);
				} else {
					
					activity.handleOrderResult(0);
				}
			} catch (NullPointerException e) {
				Toast.makeText(activity, "返回json数据异常", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		}
	}

}

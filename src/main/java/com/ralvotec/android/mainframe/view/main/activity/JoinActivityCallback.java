/*
 * Handles the server's answer on whether the user may join the activity. It cancels the progress
 * dialog, then places the order if joining is allowed, or shows a long refusal toast.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class JoinActivityCallback extends CommonResponseHandler<Boolean> {
	
	final ActivitySettleAcountsActivity activity;
	
	JoinActivityCallback(ActivitySettleAcountsActivity activity, Context context, Dialog dialog){
		super(context, dialog);
		this.activity = activity;
	}
	
	@Override
	public void onResult(int code, CommonDTO<Boolean> dto, String msg) {
		activity.progressDialog.cancel();
		Boolean canJoin = dto.getData();
		if (canJoin) {
			activity.placeOrder();
		} else {
			Toast.makeText(activity, "抱歉，您不能参加该活动", Toast.LENGTH_LONG).show();
		}
	}
}

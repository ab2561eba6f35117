/*
 * Handles the server's boolean answer for the cashier activity. True submits the payment order
 * through the activity with "0". False, or a missing reply, shows the server's error text in a
 * toast.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class CashierPayResultCallback extends CommonResponseHandler<Boolean> {

	CashierPayResultCallback(CashierDeskActivity cashierDeskActivity,
			Context context, Dialog dialog) {
		super(context, dialog);
		this.activity = cashierDeskActivity;
	}

	final CashierDeskActivity activity;

	@Override
	public void onResult(int resultCode, CommonDTO<Boolean> commonDTO, String errorInfo) {
		// The loading dialog is hidden only if it is still showing, before the reply is acted on.
		if (activity.loadingDialog.isShowing())
			activity.loadingDialog.hide();
		if (commonDTO != null)
			try {
				// If the data is null, booleanValue throws NullPointerException. The catch reports
				// that as a data error rather than the server's text.
				if (commonDTO.getData().booleanValue())
					activity.submitPayOrder("0");
				else
					Toast.makeText(activity, errorInfo, Toast.LENGTH_LONG).show();
			} catch (NullPointerException npe) {
				Toast.makeText(activity, "返回json数据异常", Toast.LENGTH_LONG).show();
				npe.printStackTrace();
			}
		else{
			Toast.makeText(activity, errorInfo, Toast.LENGTH_LONG).show();
		}
	}
}

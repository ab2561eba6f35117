/*
 * Handles the reply to a receipt rejection: the loading dialog is hidden, then a taskId of 200
 * shows a toast saying receipt was refused and any other taskId shows the server's error message
 * alone.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class RejectReceiptCallback extends CommonResponseHandler<Integer> {
	
	final OrdersDetailActivity activity;

	RejectReceiptCallback(OrdersDetailActivity activity, Context context, Dialog dialog) {
		super(context, dialog);
		this.activity = activity;
	}

	@Override
	public void onResult(int taskId, CommonDTO<Integer> dto, String errorMsg) {
		activity.loadingDialog.hide();
		// Only taskId decides the outcome; the Integer payload in dto is not read.
		if (taskId == 200) {
			try {
				Toast.makeText(activity, "已拒绝收衣", Toast.LENGTH_LONG)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG)
					.show();
		}
	}
}

/*
 * Handles the server reply to an order cancel request: the detail activity's loading dialog is
 * hidden first, then a taskId of 200 shows a long success toast, and any other taskId shows a
 * failure toast with the server's error message appended.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class CancelOrderCallback extends CommonResponseHandler<Boolean> {
	
	final OrdersDetailActivity activity;

	CancelOrderCallback(OrdersDetailActivity activity, Context context,
			Dialog dialog) {
		super(context, dialog);
		this.activity = activity;
	}

	@Override
	public void onResult(int taskId, CommonDTO<Boolean> dto,
			String errorMsg) {
		activity.loadingDialog.hide();
		// Only taskId decides the outcome; dto is not read.
		if (taskId == 200) {
			Toast.makeText(activity, "订单取消成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "订单取消失败" + errorMsg,
					Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Handles the reply to a cancel request the same way as CancelOrderCallback, except that a failed
 * cancel shows the server's error message on its own, with no prefix.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class CancelOrderSimpleCallback extends CommonResponseHandler<Boolean> {
	
	final OrdersDetailActivity activity;

	CancelOrderSimpleCallback(OrdersDetailActivity activity, Context context,
			Dialog dialog) {
		super(context, dialog);
		this.activity = activity;
	}

	@Override
	public void onResult(int taskId, CommonDTO<Boolean> dto,
			String errorMsg) {
		// The dialog is hidden before either toast, so it closes whether the cancel succeeded or
		// failed.
		activity.loadingDialog.hide();
		if (taskId == 200) {
			Toast.makeText(activity, "订单取消成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, errorMsg,
					Toast.LENGTH_LONG).show();
		}

	}
}

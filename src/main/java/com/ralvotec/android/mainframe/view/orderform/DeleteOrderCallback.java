/*
 * Handles the reply to an order delete request: a taskId of 200 shows a long success toast, and
 * any other taskId shows a failure toast with the server's error message appended.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class DeleteOrderCallback extends CommonResponseHandler<Boolean> {
	
	final OrdersDetailActivity activity;

	DeleteOrderCallback(OrdersDetailActivity activity, Context context, Dialog dialog) {
		super(context, dialog);
		this.activity = activity;
	}

	@Override
	public void onResult(int taskId, CommonDTO<Boolean> dto,
			String errorMsg) {
		// Unlike the cancel callbacks, this method does not touch the activity's loading dialog;
		// dto is not read.
		if (taskId == 200) {
			try {
				Toast.makeText(activity, "订单删除成功", Toast.LENGTH_LONG)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, "订单删除失败" + errorMsg, Toast.LENGTH_LONG)
					.show();
		}
	}
}

/*
 * Handles the reply to a receipt confirmation: a taskId of 200 shows a success toast and then
 * opens DeliverySuccessActivity with the detail activity's current order. Any other taskId shows a
 * failure toast with the server's error message appended.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.view.main.thirdpage.DeliverySuccessActivity;

class DeliveryConfirmCallback extends CommonResponseHandler<Boolean> {
	
	final OrdersDetailActivity activity;

	DeliveryConfirmCallback(OrdersDetailActivity activity, Context context, Dialog dialog) {
		super(context, dialog);
		this.activity = activity;
	}

	@Override
	public void onResult(int taskId, CommonDTO<Boolean> dto,
			String errorMsg) {
		if (taskId == 200) {
			try {
				Toast.makeText(activity, "收货成功", Toast.LENGTH_LONG)
						.show();

				Intent intent = new Intent();
				intent.setClass(activity, DeliverySuccessActivity.class);
				Bundle bundle = new Bundle();
				// OrderDto goes into the bundle as a Serializable under the key "OrderDto", which
				// the success screen reads back by that key.
				bundle.putSerializable("OrderDto", activity.order);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, "收货失败" + errorMsg, Toast.LENGTH_LONG)
					.show();
		}
	}
}

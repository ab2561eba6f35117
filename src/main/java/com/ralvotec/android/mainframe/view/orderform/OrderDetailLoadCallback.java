/*
 * Handles the reply to an order detail request. It closes the loading dialog, parses the reply's
 * data object into an OrderDto stored on activity.order, and then posts a Message to
 * activity.handler whose what field tells the handler whether parsing worked.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;
import com.fasterxml.jackson.core.type.TypeReference;

import org.json.JSONObject;

class OrderDetailLoadCallback extends CommonResponseHandler<JSONObject> {

	final OrdersDetailActivity activity;

	OrderDetailLoadCallback(OrdersDetailActivity activity, Context context, Dialog dialog) {
		super(context, dialog);
		this.activity = activity;
	}

	@Override
	public void onResult(int taskId, CommonDTO<JSONObject> dto,
			String errorMsg) {

		// The dialog is cancelled only if it is still showing.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.cancel();
		}

		Message message = new Message();
		// message.what 0 means parsed and 1 means failed. A parse exception is sent as a
		// failure.
		if (taskId == 200 && dto != null) {
			if (dto != null) {
				try {
					JSONObject jsonObject = dto.getData();

					// An OrderDtoTypeReference fixes OrderDto as the type JsonUtil.fromJsonType
					// builds from the JSON text.
					TypeReference<OrderDto> typeReference = new OrderDtoTypeReference(this);
					// activity.order is assigned before the message is sent, so the handler
					// already sees the new order when it runs.
					activity.order = JsonUtil.fromJsonType(jsonObject.toString(),
							typeReference);
					message.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					message.what = 1;
				}
			} else {
				message.what = 1;
			}
		} else {
			message.what = 1;
		}
		// Views are not changed here; the handler decides what to show from message.what.
		activity.handler.sendMessage(message);
	}
}

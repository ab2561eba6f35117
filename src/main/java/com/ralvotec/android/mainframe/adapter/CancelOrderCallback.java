/*
 * Handles the server reply to an order cancellation made through OrderListAdapter. On status 200
 * it shows a success toast and reloads the first page using the adapter's current order type and
 * page size; any other status shows the error message.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class CancelOrderCallback extends CommonResponseHandler<Integer> {
	final OrderListAdapter owner;
	CancelOrderCallback(OrderListAdapter owner, Context context,
			Dialog dialog) {
		super(context, dialog);
		this.owner = owner;
	}

	@Override
	public void onResult(int statusCode, CommonDTO<Integer> response,
			String errorMsg) {
		// The dialog is hidden, not dismissed, on every status, so the adapter can show it again
		// later.
		owner.progressDialog.hide();
		if (statusCode == 200) {
			Toast.makeText(owner.context, "订单取消成功", Toast.LENGTH_LONG).show();
			owner.loadOrders(owner.orderType, owner.firstPageNumber,
					owner.pageSize);
		} else {
			Toast.makeText(owner.context, errorMsg, Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Handles a cancel response for the owning OrderListAdapter. It hides the progress dialog first.
 * On code 200 it shows a success toast and reloads the current order type from the first page with
 * the adapter's page size. Other codes show a failure toast with the server message appended.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class OrderCancelCallback extends CommonResponseHandler<Integer> {
	final OrderListAdapter fragment;

	OrderCancelCallback(OrderListAdapter fragment, Context context, Dialog progressDialog) {
		super(context, progressDialog);
		this.fragment = fragment;
	}

	@Override
	public void onResult(int code, CommonDTO<Integer> cte, String message) {
		fragment.progressDialog.hide();
		if (code == 200) {
			Toast.makeText(fragment.context, "\u8ba2\u5355\u53d6\u6d88\u6210\u529f", Toast.LENGTH_LONG)
					.show();
			fragment.loadOrders(fragment.orderType, fragment.firstPageNumber, fragment.pageSize);
		} else {
			Toast.makeText(fragment.context, "\u8ba2\u5355\u53d6\u6d88\u5931\u8d25" + message, Toast.LENGTH_LONG)
					.show();
		}
	}
}

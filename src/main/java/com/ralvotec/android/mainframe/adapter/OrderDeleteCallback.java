/*
 * Handles a delete response for the owning OrderListAdapter. It hides the progress dialog. On code
 * 200 it shows a success toast and reloads the current order type from the first page, printing
 * any exception. Other codes show a fixed failure toast without the server message.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class OrderDeleteCallback extends CommonResponseHandler<Integer> {
	final OrderListAdapter fragment;
	OrderDeleteCallback(OrderListAdapter fragment, Context context, Dialog progressDialog) {
		super(context, progressDialog);
		this.fragment = fragment;
	}

	@Override
	public void onResult(int code, CommonDTO<Integer> ctr, String message) {
		fragment.progressDialog.hide();
		if (code == 200) {
			try {
				Toast.makeText(fragment.context, "\u8ba2\u5355\u5220\u9664\u6210\u529f", Toast.LENGTH_LONG).show();
				fragment.loadOrders(fragment.orderType, fragment.firstPageNumber, fragment.pageSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(fragment.context, "\u8ba2\u5355\u5220\u9664\u5931\u8d25", Toast.LENGTH_LONG).show();
		}
	}
}

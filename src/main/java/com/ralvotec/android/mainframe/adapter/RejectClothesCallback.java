/*
 * Handles a response for the owning OrderListAdapter. It hides the progress dialog. On code 200 it
 * shows a fixed toast and reloads the current order type from the first page, printing any
 * exception. Other codes show the server message.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class RejectClothesCallback extends CommonResponseHandler<Integer> {
	final OrderListAdapter fragment;

	RejectClothesCallback(OrderListAdapter fragment, Context context, Dialog progressDialog) {
		super(context, progressDialog);
		this.fragment = fragment;
	}

	@Override
	public void onResult(int code, CommonDTO<Integer> ctt, String message) {
		fragment.progressDialog.hide();
		if (code == 200) {
			try {
				Toast.makeText(fragment.context, "\u5df2\u62d2\u7edd\u6536\u8863", Toast.LENGTH_LONG).show();
				fragment.loadOrders(fragment.orderType, fragment.firstPageNumber, fragment.pageSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
		}
	}
}

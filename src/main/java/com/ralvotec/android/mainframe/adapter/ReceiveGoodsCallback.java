/*
 * Handles a response for one order. It hides the progress dialog. On code 200 it shows a success
 * toast, reloads the order list, and opens the delivery success screen with the order at the
 * stored position as the OrderDto extra. Other codes show a fixed failure toast, and exceptions
 * are printed.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.view.main.thirdpage.DeliverySuccessActivity;

import java.io.Serializable;

class ReceiveGoodsCallback extends CommonResponseHandler<Integer> {
	final OrderListAdapter fragment;
	private final int position;

	ReceiveGoodsCallback(OrderListAdapter fragment, Context context, Dialog progressDialog, final int position) {
		super(context, progressDialog);
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onResult(int code, CommonDTO<Integer> ctl, String message) {
		fragment.progressDialog.hide();
		if (code == 200) {
			try {
				Toast.makeText(fragment.context, "\u6536\u8d27\u6210\u529f", Toast.LENGTH_LONG).show();
				fragment.loadOrders(fragment.orderType, fragment.firstPageNumber, fragment.pageSize);

				Intent intent = new Intent();
				intent.setClass(fragment.context, DeliverySuccessActivity.class);
				Bundle bundle = new Bundle();
				// The order is read by position from fragment.orders at the moment this line runs,
				// which is after loadOrders was called.
				bundle.putSerializable("OrderDto", (Serializable) fragment.orders.get(position));
				intent.putExtras(bundle);
				fragment.context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(fragment.context, "\u6536\u8d27\u5931\u8d25", Toast.LENGTH_LONG).show();
		}
	}
}

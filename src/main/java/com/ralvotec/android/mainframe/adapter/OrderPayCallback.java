/*
 * Handles the pay-id response for one order. After the progress dialog is hidden, code 200 stores
 * the returned string as the payId of that order's pay DTO. It then opens the cashier desk with
 * from set to 1, the pay price and the payId. Any exception on this path, and any other code,
 * shows the same fixed failure toast.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.view.main.thirdpage.CashierDeskActivity;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;

class OrderPayCallback extends CommonResponseHandler<String> {
	final OrderListAdapter fragment;
	private final int position;

	OrderPayCallback(OrderListAdapter fragment, Context context, Dialog progressDialog, final int position) {
		super(context, progressDialog);
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onResult(int code, CommonDTO<String> ctr, String message) {
		fragment.progressDialog.hide();
		if (code == 200) {
			try {
				String result = ctr.getData();

				// The payId is stored on the cached order first, so the intent below reads it back
				// from the same object; a null pay DTO throws here and lands in the catch.
				fragment.orders.get(position).getOrderPayDto().setPayId(result);


				Intent intent = new Intent();
				intent.setClass(fragment.context, CashierDeskActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("cash", fragment.orders.get(position).getOrderPayDto().getPayPrice());
				intent.putExtra("payId", fragment.orders.get(position).getOrderPayDto().getPayId());
				// The activity is started from the adapter's context, which the next line also
				// casts to Activity for the transition.
				fragment.context.startActivity(intent);
				((Activity) fragment.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(fragment.context, "\u8ba2\u5355\u652f\u4ed8\u53f7\u7801\u83b7\u53d6\u5931\u8d25", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(fragment.context, "\u8ba2\u5355\u652f\u4ed8\u53f7\u7801\u83b7\u53d6\u5931\u8d25", Toast.LENGTH_LONG).show();
		}
	}
}

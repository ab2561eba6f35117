/*
 * Opens the order detail screen for the position given at construction. The adapter's order type
 * goes in the state extra and that order in the data extra. The screen is started through the
 * adapter's fragment with request code 3, so the result returns to that fragment. Any exception,
 * including an out-of-range position, is printed.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.orderform.OrdersDetailActivity;

import java.io.Serializable;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderListAdapter fragment;
	OrderItemClickListener(OrderListAdapter fragment, final int position) {this.fragment = fragment; this.position = position;}
	private final int position;

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
		try {
			Intent intent = new Intent(fragment.context,
					OrdersDetailActivity.class);
			intent.putExtra("state", fragment.orderType);
			// The cast requires the stored order to be Serializable; otherwise ClassCastException
			// is caught below.
			intent.putExtra("data", (Serializable) fragment.orders.get(this.position));
			fragment.fragment.startActivityForResult(intent, 3);
			((Activity) fragment.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

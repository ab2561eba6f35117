/*
 * Opens the shop details screen when a row's shop title is tapped. It passes the order's shopId
 * and "from" = 1, then sets a slide-in transition.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.thirdpage.ShopDetailsInfoActivityStage_3;

/**
 *	商铺详情监听器	
 *
 */
class ShopDetailsClickListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;	
	private final int position;

	ShopDetailsClickListener(final OrderListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		final Intent i = new Intent(adapter.context, ShopDetailsInfoActivityStage_3.class);
		i.putExtra("from", 1);
		// The shopId is looked up at click time, so it follows whatever the adapter's orders list
		// holds then.
		i.putExtra("shopID", adapter.orders.get(position).getShopId());
		// The transition call casts the context to Activity, so the adapter must be built with an
		// Activity context. Otherwise the cast throws after the screen has already started.
		adapter.context.startActivity(i);
		((Activity) adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
	}
}

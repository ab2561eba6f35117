/*
 * Leaves the cart for the shop list screen when clicked.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.mainframe.view.main.secondpage.ShopInfoListActivity;

class GoShoppingClickListener implements View.OnClickListener {
	
	/**
	 * 主Activity
	 */
	final ShoppingCartActivity activity;
	
	GoShoppingClickListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		final Intent i = new Intent(activity, ShopInfoListActivity.class);
		// 清除回退栈中位于目标Activity之上的页面
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		// Finishing the cart takes it off the back stack, so going back from the shop list does
		// not return here.
		activity.finish();
	}
}

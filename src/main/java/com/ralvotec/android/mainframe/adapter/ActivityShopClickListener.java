/*
 * Handles a click on a shop row by switching on the shop's freeze code: codes 2, 4 and 5 each show
 * a fixed toast, and any other value opens the activity detail for that shop.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.mainframe.dto.ActivityShopDTO;
import com.ralvotec.android.mainframe.view.main.activity.ShopActivityListActivity;

class ActivityShopClickListener implements View.OnClickListener {
	final ActivityShopAdapter owner;
	private final ActivityShopDTO shop;

	ActivityShopClickListener(ActivityShopAdapter owner,ActivityShopDTO shop) {
		this.owner = owner;
		this.shop = shop;
	}

	@Override
	public void onClick(View view) {
		switch(shop.getFreeze()){
		case 2:
			Toast.makeText(owner.context, "该店铺已被冻结！", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(owner.context, "该店铺已关闭！", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(owner.context, "该店铺今日休息！", Toast.LENGTH_SHORT).show();
			break;
		// The cast throws ClassCastException unless the adapter was built with a
		// ShopActivityListActivity as its context.
		default:
			((ShopActivityListActivity) owner.context).openActivityDetail(shop);
			break;
		}
	}
}

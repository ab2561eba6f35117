/*
 * Opens the map activity from the shop list with a push-left transition.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;

class MapOpenClickListener implements View.OnClickListener {

	final ShopInfoListActivity activity;

	MapOpenClickListener(ShopInfoListActivity v) {
		this.activity = v;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BaiduMapActivity.class);
		activity.startActivity(intent);
		// This call comes right after startActivity so that the custom slide replaces the default
		// transition.
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}

/*
 * Click handler for the home page address bar. It opens nothing and shows a fixed short region
 * notice centred on the screen.
 */
package com.ralvotec.android.mainframe.view.main;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class AddressClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	AddressClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Toast toast = Toast.makeText(fragment.context, "目前只支持成都地区！",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}

/*
 * Its handler is empty; setting it makes a view clickable, so the view consumes its taps.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final ShopActivityListActivity activity;

	NoOpClickListener(ShopActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Do Nothing
	}

}

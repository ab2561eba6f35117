/*
 * Leaves the shop details screen for the main screen. It closes the more popup, starts
 * MainActivity and finishes this activity.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.mainframe.view.main.MainActivity;

class ReturnHomeClickListener implements View.OnClickListener {

	ReturnHomeClickListener(ShopDetailsInfoActivityStage_3 activity) {
		this.activity = activity;
	}

	final ShopDetailsInfoActivityStage_3 activity;

	@Override
	public void onClick(View view) {
		// Dismissed first so the popup window is no longer attached when the activity finishes.
		activity.morePopup.dismiss();
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}

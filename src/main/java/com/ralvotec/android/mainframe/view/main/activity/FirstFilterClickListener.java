/*
 * Toggles the distance filter popup. Tapping the distance tab while it is open fires the popup
 * background's click. Otherwise it marks tab 1 as selected, slides the list in if the popup was
 * hidden, and fills the list with the distance options.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvotec.android.R;

class FirstFilterClickListener implements View.OnClickListener {

	final ShopActivityListActivity activity;

	FirstFilterClickListener(ShopActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedDistanceIndex == 1) {
			activity.popupListLayout.performClick();
		} else {
			activity.updateFilterIcons(1, activity.selectedDistanceIndex);
			activity.selectedDistanceIndex = 1;
			// If the popup is already showing for the sort tab, only its contents change and the
			// open animation is not replayed.
			if (activity.popupListLayout.getVisibility() == View.GONE) {
				activity.popupListLayout.setVisibility(View.VISIBLE);
				activity.popItemList.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(
						activity, R.anim.pop_window_anim);
				activity.popItemList.startAnimation(animation);
			}

			activity.updateFilterOptions(activity.distanceOptions);
		}
	}

}

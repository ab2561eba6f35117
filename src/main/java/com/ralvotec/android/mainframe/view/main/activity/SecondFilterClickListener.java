/*
 * Sort-tab counterpart of the distance tab handler. Tapping the sort tab while it is open fires
 * the popup background's click. Otherwise it marks tab 2 as selected, slides the list in if the
 * popup was hidden, and fills the list with the sort options.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvotec.android.R;

class SecondFilterClickListener implements View.OnClickListener {

	final ShopActivityListActivity activity;

	SecondFilterClickListener(ShopActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedDistanceIndex == 2) {
			activity.popupListLayout.performClick();
		} else {
			// Both the new tab and the previously selected one are passed in.
			activity.updateFilterIcons(2, activity.selectedDistanceIndex);
			activity.selectedDistanceIndex = 2;
			if (activity.popupListLayout.getVisibility() == View.GONE) {
				activity.popupListLayout.setVisibility(View.VISIBLE);
				activity.popItemList.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(
						activity,
						R.anim.pop_window_anim);
				activity.popItemList.startAnimation(animation);
			}

			activity.updateFilterOptions(activity.sortOptions);
		}
	}

}

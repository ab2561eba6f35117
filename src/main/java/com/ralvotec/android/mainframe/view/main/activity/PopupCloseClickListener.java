/*
 * Closes the filter popup. It restores the tab icons, clears the selected tab, and slides the list
 * out if the popup is visible.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvotec.android.R;

class PopupCloseClickListener implements View.OnClickListener {

	final ShopActivityListActivity activity;

	PopupCloseClickListener(ShopActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateFilterIcons(0, activity.selectedDistanceIndex);
		// -1 means no tab is open, so the next tap on either tab opens the popup instead of
		// closing it.
		activity.selectedDistanceIndex = -1;
		if (activity.popupListLayout.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(
					activity, R.anim.pop_window_anim_out);
			activity.popItemList.startAnimation(animation);
			animation.setAnimationListener(new PopupAnimationListener(this));
		}
	}

}

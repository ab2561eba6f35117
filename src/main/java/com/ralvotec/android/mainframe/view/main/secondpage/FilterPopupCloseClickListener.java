/*
 * Starts closing the filter popup. It clears the highlight of the active filter button and sets
 * selectedIndex to -1, so the next tap on a button opens a list rather than closing one. Only when
 * popLayout is visible does it slide the list out, and FilterCloseAnimationListener takes over
 * when that animation ends.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvotec.android.R;

class FilterPopupCloseClickListener implements View.OnClickListener {

	final ShopInfoListActivity activity;

	FilterPopupCloseClickListener(ShopInfoListActivity v) {
		this.activity = v;
	}

	@Override
	public void onClick(View v) {
		activity.highlightSortButtons(0, activity.selectedIndex);
		activity.selectedIndex = -1;
		if (activity.popLayout.getVisibility() == View.VISIBLE) {

			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.pop_window_anim_out);
			activity.popListView.startAnimation(anim);

			anim.setAnimationListener(new FilterCloseAnimationListener(this));
		}
	}

}

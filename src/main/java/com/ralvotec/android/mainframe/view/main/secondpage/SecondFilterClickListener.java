/*
 * Toggles the sort filter popup. A tap while index 2 is already selected closes the popup through
 * a click on popLayout. Otherwise the listener highlights button 2, records selectedIndex 2 and
 * fills the popup list with sortOptions.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvotec.android.R;

class SecondFilterClickListener implements View.OnClickListener {

	final ShopInfoListActivity activity;

	SecondFilterClickListener(ShopInfoListActivity v) {
		this.activity = v;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedIndex == 2) {
			activity.popLayout.performClick();
		} else {
			activity.highlightSortButtons(2, activity.selectedIndex);
			activity.selectedIndex = 2;
			// The slide-in plays only when the popup was hidden; switching over from another open
			// filter just swaps the list contents.
			if (activity.popLayout.getVisibility() == View.GONE) {
				activity.popLayout.setVisibility(View.VISIBLE);
				activity.popListView.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(activity,
						R.anim.pop_window_anim);
				activity.popListView.startAnimation(anim);
			}
			activity.showOptionList(activity.sortOptions);
		}
	}

}

/*
 * Runs the second stage of closing the filter popup. When the list's slide-out animation ends,
 * this listener hides the list and starts the alpha animation on popLayout.
 * FilterPanelShowListener then handles the next step.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvotec.android.R;

class FilterCloseAnimationListener implements Animation.AnimationListener {

	final FilterPopupCloseClickListener closeOwner;

	FilterCloseAnimationListener(FilterPopupCloseClickListener v) {
		this.closeOwner = v;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// popListView is hidden only when the animation ends, so the slide-out can play out fully
		// before the list disappears.
		closeOwner.activity.popListView.setVisibility(View.GONE);
		Animation animation2 = AnimationUtils.loadAnimation(
				closeOwner.activity, R.anim.pop_window_anim_alpha);
		closeOwner.activity.popLayout.startAnimation(animation2);

		animation2.setAnimationListener(new FilterPanelShowListener(this));
	}

}

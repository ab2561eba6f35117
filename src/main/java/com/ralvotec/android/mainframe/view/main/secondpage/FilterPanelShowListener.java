package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;
import android.view.animation.Animation;

/**
 * Last step of closing. Once the panel has faded out it is hidden, so the list below takes touches
 * again.
 */
class FilterPanelShowListener implements Animation.AnimationListener {

	final FilterCloseAnimationListener fadeOwner;

	FilterPanelShowListener(FilterCloseAnimationListener v) {
		this.fadeOwner = v;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fadeOwner.closeOwner.activity.popLayout.setVisibility(View.GONE);
	}

}

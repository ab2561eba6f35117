/*
 * Second stage of closing the filter popup. When the list's slide-out ends, it hides the list and
 * fades out the popup background, with a fade listener chained for the last step.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvotec.android.R;

class PopupAnimationListener implements Animation.AnimationListener {

	final PopupCloseClickListener closeListener;

	PopupAnimationListener(PopupCloseClickListener closeListener) {
		this.closeListener = closeListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The list is hidden as the slide-out ends, so it does not snap back into view at its
		// start position.
		closeListener.activity.popItemList.setVisibility(View.GONE);
		Animation alpha_animation = AnimationUtils.loadAnimation(
				closeListener.activity, R.anim.pop_window_anim_alpha);
		closeListener.activity.popupListLayout.startAnimation(alpha_animation);
		alpha_animation.setAnimationListener(new PopupFadeListener(this));
	}

}

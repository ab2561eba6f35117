package com.ralvotec.android.mainframe.view.main.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the popup close: once the layout's fade is over, the filter panel is hidden.
 */
class PopupFadeListener implements Animation.AnimationListener {

	final PopupAnimationListener animationListener;

	PopupFadeListener(PopupAnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		animationListener.closeListener.activity.popupListLayout.setVisibility(View.GONE);
	}
}

/*
 * Keeps the dot row in step with the pager. Pages 0 and 1 highlight their own dot, and page 2
 * hides the whole row. It reads GuideActivity's view fields directly, so those must be looked up
 * before any page change.
 */
package com.ralvotec.android.login.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralvotec.android.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		activity.pager.setCurrentItem(index);
		if (index == 0) {
			// The row is set visible again here and for page 1, so swiping back from page 2
			// restores it.
			activity.dotLayout.setVisibility(View.VISIBLE);
			activity.dot1.setBackgroundResource(R.drawable.dot);
			activity.dot2.setBackgroundResource(R.drawable.dot_white);
			activity.dot3.setBackgroundResource(R.drawable.dot_white);
		} else if (index == 1) {
			activity.dotLayout.setVisibility(View.VISIBLE);
			activity.dot1.setBackgroundResource(R.drawable.dot_white);
			activity.dot2.setBackgroundResource(R.drawable.dot);
			activity.dot3.setBackgroundResource(R.drawable.dot_white);
		} else if (index == 2) {
			activity.dotLayout.setVisibility(View.GONE);
		}
	}
}

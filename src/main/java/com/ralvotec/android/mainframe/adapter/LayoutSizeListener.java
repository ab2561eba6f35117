/*
 * Pre-draw listener that sizes HomeAdapter's image block from the parent layout's measured width,
 * which is known only once layout has run. Both top images get the parent's width and a height of
 * 0.443 of that width. The bottom layout gets the same height, and each of its two images gets
 * half of it. The listener must be registered on the parent's ViewTreeObserver, because that is
 * where it removes itself.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

class LayoutSizeListener implements ViewTreeObserver.OnPreDrawListener {
	final HomeAdapter owner;
	private final LinearLayout parentLayout;
	private final ImageView image1;
	private final ImageView image2;
	private final LinearLayout bottomLayout;
	private final ImageView bottomImage1;
	private final ImageView bottomImage2;

	  LayoutSizeListener(HomeAdapter owner,LinearLayout parentLayout,ImageView image1,ImageView image2,LinearLayout bottomLayout,ImageView bottomImage1,ImageView bottomImage2) {
		this.owner = owner;
		this.parentLayout = parentLayout;
		this.image1 = image1;
		this.image2 = image2;
		this.bottomLayout = bottomLayout;
		this.bottomImage1 = bottomImage1;
		this.bottomImage2 = bottomImage2;
	}

	@Override
	public boolean onPreDraw() {
		// Example: a width of 1080 gives a height of (int) 478.44 = 478 here, and (int) 239.22 =
		// 239 for each bottom image.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				parentLayout.getWidth(),
				(int) (parentLayout.getWidth() * 0.443));

		// Both images share this single LayoutParams instance, so they always get the same size.
		image1.setLayoutParams(layoutParams);
		image2.setLayoutParams(layoutParams);
		
		// The cast needs bottomLayout and the bottom images to sit inside LinearLayouts; any other
		// parent type throws ClassCastException here.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomLayout
				.getLayoutParams();
		linearParams.height = (int) (parentLayout.getWidth() * 0.443);
		bottomLayout.setLayoutParams(linearParams);

		linearParams = (LinearLayout.LayoutParams) bottomImage1
				.getLayoutParams();
		linearParams.height = (int) (parentLayout.getWidth() * 0.443 * 0.5);
		bottomImage1.setLayoutParams(linearParams);
		
		linearParams = (LinearLayout.LayoutParams) bottomImage2
				.getLayoutParams();
		linearParams.height = (int) (parentLayout.getWidth() * 0.443 * 0.5);
		bottomImage2.setLayoutParams(linearParams);

		// Sized once: setting the params again on every pre-draw pass would ask for a new layout
		// each frame. Returning true lets the frame draw.
		parentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}

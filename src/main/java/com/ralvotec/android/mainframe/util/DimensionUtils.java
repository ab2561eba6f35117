package com.ralvotec.android.mainframe.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen of a context.
 */
public class DimensionUtils {

	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	/** Another name of dipToPx. */
	public static int dpToPx(Context context, float dp) {
		return dipToPx(context, dp);
	}

	/** Another name of dipToPx. */
	public static int dip2px(Context context, float dip) {
		return dipToPx(context, dip);
	}
}

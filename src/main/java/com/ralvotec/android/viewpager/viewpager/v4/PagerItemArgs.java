package com.ralvotec.android.viewpager.viewpager.v4;

import android.os.Bundle;

/**
 * Reads the page position that FragmentPagerItem puts into the arguments of each page fragment.
 */
public class PagerItemArgs {

	static final String KEY_POSITION = "FragmentPagerItem:Position";

	public static int getPosition(Bundle args) {
		return args != null ? args.getInt(KEY_POSITION) : 0;
	}
}

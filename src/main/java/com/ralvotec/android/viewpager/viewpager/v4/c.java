package com.ralvotec.android.viewpager.viewpager.v4;

import android.support.v4.app.FragmentManager;

/**
 * FragmentPagerItemAdapter under its short name.
 */
public class c extends FragmentPagerItemAdapter {

	public c(FragmentManager fm, FragmentPagerItems pages) {
		super(fm, pages);
	}
}

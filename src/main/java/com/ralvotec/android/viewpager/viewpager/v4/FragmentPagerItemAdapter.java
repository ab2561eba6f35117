/*
 * Serves pager pages from a FragmentPagerItems list: the count, each fragment and each title come
 * from the item at that position, and the fragments are made with the list's context.
 */
package com.ralvotec.android.viewpager.viewpager.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter over FragmentPagerItems: one page per item, titled by the item.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

	private final FragmentPagerItems pages;

	public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment for the position is held yet, and
		// each call creates a new fragment.
		return pages.get(position).instantiate(pages.getContext(), position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).getTitle();
	}
}

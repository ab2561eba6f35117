/*
 * Feeds a ViewPager from a fragment list given at construction. getCount and getItem read that
 * list directly by index, so pages appear in list order.
 */
package com.ralvotec.android.login.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class GuidePagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, so pages are whatever that list
	 * holds when the pager asks.
	 */
	public GuidePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}

package com.ralvotec.android.viewpager.viewpager.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One page of a FragmentPagerItemAdapter: its title and the fragment class shown on it.
 */
public class FragmentPagerItem {

	private final CharSequence title;
	private final String className;

	protected FragmentPagerItem(CharSequence title, String className) {
		this.title = title;
		this.className = className;
	}

	public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
		return new FragmentPagerItem(title, clazz.getName());
	}

	public CharSequence getTitle() {
		return title;
	}

	/** Creates the page's fragment with the page position in its arguments. */
	public Fragment instantiate(Context context, int position) {
		Bundle args = new Bundle();
		args.putInt(PagerItemArgs.KEY_POSITION, position);
		return Fragment.instantiate(context, className, args);
	}
}

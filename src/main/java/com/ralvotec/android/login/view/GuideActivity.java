/*
 * Runs the intro pager: three guide fragments in a fixed order behind a GuidePagerAdapter, plus
 * three dot images marking the current page. The pager and dot fields are package-visible because
 * GuidePageChangeListener updates them on each page change. onCreate sets the dots for page 0
 * itself, before the listener is attached, since no selection event is delivered for the starting
 * page.
 */
package com.ralvotec.android.login.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvotec.android.R;
import com.ralvotec.android.login.adapter.GuidePagerAdapter;

import java.util.ArrayList;

public class GuideActivity extends FragmentActivity {
	/**
	 * Page order is the order of the add calls below. The listener's index checks rely on the
	 * third guide being at index 2.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private GuidePagerAdapter pagerAdapter;
	ViewPager pager;
	LinearLayout dotLayout;
	ImageView dot1;
	ImageView dot2;
	ImageView dot3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		pager = (ViewPager) findViewById(R.id.viewpager);
		dotLayout = (LinearLayout) findViewById(R.id.guide_dot_linearlayout);
		dot1 = (ImageView) findViewById(R.id.dot1);
		dot2 = (ImageView) findViewById(R.id.dot2);
		dot3 = (ImageView) findViewById(R.id.dot3);
		dotLayout.setVisibility(View.VISIBLE);
		dot1.setBackgroundResource(R.drawable.dot);
		dot2.setBackgroundResource(R.drawable.dot_white);
		dot3.setBackgroundResource(R.drawable.dot_white);
		Guide1Fragment fragment1 = new Guide1Fragment();
		Guide2Fragment fragment2 = new Guide2Fragment();
		Guide3Fragment fragment3 = new Guide3Fragment();
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(),
				fragments);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
}

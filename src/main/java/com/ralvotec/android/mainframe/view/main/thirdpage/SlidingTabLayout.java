/*
 * Builds a horizontally scrolling row of tabs, one per page of a ViewPager, and keeps it in step
 * with that pager. setViewPager clears the strip, installs a PageListener that wraps whatever
 * listener the pager already had, and builds the tabs if an adapter is set. setCustomTabView must
 * be called before setViewPager for its layout to be used. While the pager scrolls, PageListener
 * moves the strip's indicator and scrolls the row to centre the current tab, and a tap on a tab
 * moves the pager through TabClickListener. Tabs are built only during setViewPager, so later
 * adapter changes appear only after calling it again.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * A row of tabs over a ViewPager, drawn by SlidingTabStrip: one tab per page titled by the
 * adapter's page title. Tapping a tab shows its page and the strip's indicator follows the pager.
 * A page change listener the pager already had keeps being called.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	public interface TabColorizer {
		int getIndicatorColor(int position);

		int getDividerColor(int position);
	}

	/**
	 * Padding of the default tabs in dp; at density 2.0 it becomes 32 px on each side.
	 */
	private static final int TAB_PADDING_DP = 16;

	private final SlidingTabStrip tabStrip;
	private int tabViewLayoutId;
	private int tabViewTextViewId;
	private ViewPager viewPager;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		// Filling the viewport stretches the strip to the scroll view's width, so a few weighted
		// tabs share that width evenly.
		setFillViewport(true);
		tabStrip = new SlidingTabStrip(context);
		addView(tabStrip, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Each tab is inflated from layoutResId and its title goes into the TextView textViewId. */
	public void setCustomTabView(int layoutResId, int textViewId) {
		tabViewLayoutId = layoutResId;
		tabViewTextViewId = textViewId;
	}

	public void setViewPager(ViewPager viewPager) {
		tabStrip.removeAllViews();
		this.viewPager = viewPager;
		if (viewPager != null) {
			// Calling this twice on the same pager wraps the earlier PageListener, so each call
			// adds one layer of forwarding and every layer updates the strip.
			viewPager.setOnPageChangeListener(new PageListener(currentListener(viewPager)));
			if (viewPager.getAdapter() != null) {
				populateTabStrip();
			}
		}
	}

	/** The support library's ViewPager keeps one listener and has no getter for it. */
	private static ViewPager.OnPageChangeListener currentListener(ViewPager viewPager) {
		try {
			// If this private field is absent, the catch returns null and no earlier listener is
			// forwarded to.
			Field field = ViewPager.class.getDeclaredField("mOnPageChangeListener");
			field.setAccessible(true);
			return (ViewPager.OnPageChangeListener) field.get(viewPager);
		} catch (Exception e) {
			return null;
		}
	}

	private void populateTabStrip() {
		PagerAdapter adapter = viewPager.getAdapter();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView;
			TextView titleView;
			// A custom layout is used when one is set; if textViewId is not found, titleView is
			// null and the tab shows no title.
			if (tabViewLayoutId != 0) {
				tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
				titleView = (TextView) tabView.findViewById(tabViewTextViewId);
			} else {
				titleView = new TextView(getContext());
				titleView.setGravity(Gravity.CENTER);
				int padding = (int) (TAB_PADDING_DP * getResources().getDisplayMetrics().density);
				titleView.setPadding(padding, padding, padding, padding);
				tabView = titleView;
			}
			if (titleView != null) {
				titleView.setText(adapter.getPageTitle(i));
			}
			tabView.setOnClickListener(new TabClickListener(i));
			// Width 0 with weight 1 makes all tabs equally wide, e.g. four tabs on a 1080 px strip
			// get 270 px each.
			tabStrip.addView(tabView, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
		}
		// Selection and indicator are set to the pager's current page now, so the row matches the
		// pager before any page callback arrives.
		selectTab(viewPager.getCurrentItem());
		tabStrip.updateIndicatorPosition(viewPager.getCurrentItem(), 0f);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			tabStrip.getChildAt(i).setSelected(i == position);
		}
	}

	private void scrollToTab(int position, float offset) {
		View tab = tabStrip.getChildAt(position);
		if (tab != null) {
			// x is the tab's left edge moved by the scroll fraction, and subtracting half the
			// spare width centres the tab. Example: a tab at left 600 with width 200, offset 0.5
			// and a view width of 1000 gives x = 700 and a scroll of 700 - 400 = 300. Math.max
			// stops negative scrolls near the first tabs.
			int x = tab.getLeft() + (int) (offset * tab.getWidth());
			scrollTo(Math.max(0, x - (getWidth() - tab.getWidth()) / 2), 0);
		}
	}

	private final class PageListener implements ViewPager.OnPageChangeListener {
		private final ViewPager.OnPageChangeListener next;

		PageListener(ViewPager.OnPageChangeListener next) {
			this.next = next;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Pages with no tab view, e.g. after the adapter grew without a new setViewPager, are
			// skipped for the strip but are still forwarded.
			if (position < tabStrip.getChildCount()) {
				tabStrip.updateIndicatorPosition(position, positionOffset);
				scrollToTab(position, positionOffset);
			}
			if (next != null) {
				next.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
			tabStrip.updateIndicatorPosition(position, 0f);
			scrollToTab(position, 0f);
			if (next != null) {
				next.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (next != null) {
				next.onPageScrollStateChanged(state);
			}
		}
	}

	private final class TabClickListener implements View.OnClickListener {
		private final int position;

		TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// This only moves the pager; tab selection and the indicator update come back through
			// PageListener.onPageSelected when the page changes.
			viewPager.setCurrentItem(position);
		}
	}
}

/*
 * Builds one tab per ViewPager page and keeps the tabs in step with the pager both ways: a tab
 * click sets the pager's page, and PageListener moves the selection, the underline and the
 * horizontal scroll as the pager scrolls or settles. TabStrip is the scroll view's only child,
 * holds the tabs and draws the underline from the position and offset it is last given.
 * setCustomTabView must come before setViewPager, since tabs are built only when the pager is set.
 */
package com.ralvotec.android.viewpager.smartTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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

/**
 * A row of tabs over a ViewPager, one per page titled by the adapter's page title. Tapping a tab
 * shows its page; the selected tab is marked selected and underlined, and the line follows the
 * pager as it scrolls.
 */
public class SmartTabLayout extends HorizontalScrollView {

	/**
	 * Opaque colour of the underline, in ARGB form.
	 */
	private static final int INDICATOR_COLOR = 0xFF33B5E5;
	private static final int INDICATOR_THICKNESS_DP = 2;
	/**
	 * Side padding of the default TextView tabs only; custom tab layouts keep their own padding.
	 */
	private static final int TAB_PADDING_DP = 16;

	private final TabStrip tabStrip;
	/**
	 * 0 means no custom layout, and populateTabStrip then makes a plain TextView for each tab.
	 */
	private int tabViewLayoutId;
	private int tabViewTextViewId;
	private ViewPager viewPager;

	public SmartTabLayout(Context context) {
		this(context, null);
	}

	public SmartTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		// Fill viewport stretches the strip to at least the scroll view's width, so the equally
		// weighted tabs share the whole row when they fit.
		setFillViewport(true);
		tabStrip = new TabStrip(context);
		addView(tabStrip, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Each tab is inflated from layoutResId and its title goes into the TextView textViewId. */
	public void setCustomTabView(int layoutResId, int textViewId) {
		tabViewLayoutId = layoutResId;
		tabViewTextViewId = textViewId;
	}

	public void setViewPager(ViewPager viewPager) {
		// Old tabs are always removed, so a null pager or one without an adapter leaves an empty
		// strip.
		tabStrip.removeAllViews();
		this.viewPager = viewPager;
		if (viewPager != null && viewPager.getAdapter() != null) {
			// A ViewPager holds a single listener set this way, so this replaces any listener set
			// on it earlier.
			viewPager.setOnPageChangeListener(new PageListener());
			populateTabStrip();
		}
	}

	private void populateTabStrip() {
		PagerAdapter adapter = viewPager.getAdapter();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView;
			TextView titleView;
			if (tabViewLayoutId != 0) {
				tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
				// If the custom layout has no view with that id, titleView is null and the tab is
				// added without a title.
				titleView = (TextView) tabView.findViewById(tabViewTextViewId);
			} else {
				titleView = new TextView(getContext());
				titleView.setGravity(Gravity.CENTER);
				int padding = (int) (TAB_PADDING_DP * getResources().getDisplayMetrics().density);
				titleView.setPadding(padding, 0, padding, 0);
				tabView = titleView;
			}
			if (titleView != null) {
				titleView.setText(adapter.getPageTitle(i));
			}
			// Width 0 with weight 1 gives every tab an equal share of the strip's width.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
			tabView.setOnClickListener(new TabClickListener(i));
			tabStrip.addView(tabView, lp);
		}
		// Marks and underlines the pager's current page straight away, since no page change has
		// happened yet.
		selectTab(viewPager.getCurrentItem());
		tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			// The selected flag lets state-list drawables and colours in the tab views show the
			// current tab.
			tabStrip.getChildAt(i).setSelected(i == position);
		}
	}

	private void scrollToTab(int position, float offset) {
		View tab = tabStrip.getChildAt(position);
		if (tab != null) {
			int x = tab.getLeft() + (int) (offset * tab.getWidth());
			// Centres the tab in the visible width, clamped at 0; for a 600px wide view and a
			// 200px tab at left 300 with offset 0, it scrolls to 300 - 200 = 100.
			scrollTo(Math.max(0, x - (getWidth() - tab.getWidth()) / 2), 0);
		}
	}

	private final class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Guards against pages without a tab, such as when the adapter grew after the tabs
			// were built.
			if (position < tabStrip.getChildCount()) {
				tabStrip.onPageScrolled(position, positionOffset);
				scrollToTab(position, positionOffset);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
			// Resets the offset to 0 so the underline sits exactly under the chosen tab.
			tabStrip.onPageScrolled(position, 0f);
			scrollToTab(position, 0f);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	private final class TabClickListener implements View.OnClickListener {
		private final int position;

		TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Changing the page makes the pager call PageListener, which updates selection and
			// underline.
			viewPager.setCurrentItem(position);
		}
	}

	/** The tabs, with a line drawn under the selected one. */
	private static final class TabStrip extends LinearLayout {
		private final Paint indicatorPaint = new Paint();
		private final int indicatorThickness;
		private int selectedPosition;
		private float selectionOffset;

		TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default; without this the underline would never be
			// drawn.
			setWillNotDraw(false);
			setOrientation(LinearLayout.HORIZONTAL);
			indicatorPaint.setColor(INDICATOR_COLOR);
			indicatorThickness = (int) (INDICATOR_THICKNESS_DP * getResources().getDisplayMetrics().density);
		}

		void onPageScrolled(int position, float offset) {
			selectedPosition = position;
			selectionOffset = offset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			View selected = getChildAt(selectedPosition);
			if (selected == null) {
				return;
			}
			int left = selected.getLeft();
			int right = selected.getRight();
			View next = getChildAt(selectedPosition + 1);
			if (selectionOffset > 0f && next != null) {
				// Blends from the current tab toward the next by the offset; tabs at 0–200 and
				// 200–400 with offset 0.25 give a line from 50 to 250.
				left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
				right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
			}
			int height = getHeight();
			canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
		}
	}
}

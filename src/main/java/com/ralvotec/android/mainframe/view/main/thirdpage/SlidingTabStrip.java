/*
 * A row of tab views that also paints the tab decoration: a bar under the selected tab, a
 * full-width bottom border and vertical dividers between tabs. The owner reports pager scrolling
 * through updateIndicatorPosition, and onDraw uses that position and offset to slide and recolour
 * the bar between the current tab and the next. Colours come from a custom TabColorizer when one
 * is set; otherwise they come from the built-in TabColorSet, which cycles its lists by tab
 * position.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {
	
	private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;
	private static final int DEFAULT_BOTTOM_BORDER_ALPHA = 0x26;
	private static final int SELECTED_INDICATOR_THICKNESS_DP = 1;//下划线粗细
	private static final int BOTTOM_BORDER_THICKNESS_DP = 2;//底部分隔线粗细
	private static final int DEFAULT_DIVIDER_ALPHA = 0x20;
	/**
	 * Dividers span this fraction of the strip height, centred vertically.
	 */
	private static final float DIVIDER_HEIGHT_RATIO = 0.5f;
	private static final int DIVIDER_THICKNESS_DP = 1;
	
	private final int bottomBorderThickness;
	private final Paint bottomBorderPaint;
	private final Paint selectedIndicatorPaint;
	private final Paint dividerPaint;
	
	private final float dividerHeight;
	
	private int selectedPosition;
	
	private float selectionOffset;
	
	private SlidingTabLayout.TabColorizer customColorizer;
	private final SlidingTabStrip.TabColorSet tabColors;

	private final int defaultBottomBorderColor;
	private final int selectedIndicatorThickness;

	SlidingTabStrip(Context context) {
		this(context, null);
	}

	SlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A LinearLayout skips onDraw by default, so without this flag no decoration would be
		// painted.
		setWillNotDraw(false);
		
		float density = getResources().getDisplayMetrics().density;
		
		TypedValue outValue = new TypedValue();
		// The theme's foreground colour is the base for both the border colour and the divider
		// colours, each given its own alpha.
		context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		int foregroundColor = outValue.data;
		this.defaultBottomBorderColor = withAlpha(foregroundColor, DEFAULT_BOTTOM_BORDER_ALPHA);
		tabColors = new SlidingTabStrip.TabColorSet();
		tabColors.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);
		tabColors.setDividerColors(withAlpha(foregroundColor, DEFAULT_DIVIDER_ALPHA));
		
		// Thicknesses are converted from dp to pixels and truncated. At density 1.5 the 2 dp
		// border becomes 3 px and the 1 dp bar becomes 1 px.
		bottomBorderThickness = ((int) (BOTTOM_BORDER_THICKNESS_DP * density));
		bottomBorderPaint = new Paint();
		bottomBorderPaint.setColor(defaultBottomBorderColor);
		
		selectedIndicatorThickness = ((int) (SELECTED_INDICATOR_THICKNESS_DP * density));
		selectedIndicatorPaint = new Paint();
		
		dividerPaint = new Paint();
		dividerHeight = DIVIDER_HEIGHT_RATIO;
		dividerPaint.setStrokeWidth((int) (density * DIVIDER_THICKNESS_DP));
	}

	
	void setCustomTabColorizer(SlidingTabLayout.TabColorizer colorizer) {
		customColorizer = colorizer;
		invalidate();
	}
	
	void setSelectedIndicatorColors(int... colors) {
		// Supplying explicit colour lists drops any custom colorizer so that the lists are used.
		customColorizer = null;
		tabColors.setIndicatorColors(colors);
		invalidate();
	}
	
	void setDividerColors(int... colors) {
		customColorizer = null;
		tabColors.setDividerColors(colors);
		invalidate();
	}
	
	void updateIndicatorPosition(int position, float positionOffset) {
		selectedPosition = position;
		selectionOffset = positionOffset;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		int childCount = getChildCount();
		// Clamped to the 0..1 range of the height, so with 0.5 and a 48 px strip the dividers are
		// 24 px tall.
		int dividerHeightPx = (int) (height * Math.min(Math.max(0.0F, this.dividerHeight), 1.0F));
		SlidingTabLayout.TabColorizer tabColorizer;
		if (customColorizer != null)
			tabColorizer = customColorizer;
		else
			tabColorizer = tabColors;

		if (childCount > 0) {
			View selectedTab = getChildAt(this.selectedPosition);
			int left = selectedTab.getLeft();
			int right = selectedTab.getRight();
			int color = tabColorizer.getIndicatorColor(this.selectedPosition);

			// Interpolation happens only while the offset is positive and a next tab exists, so on
			// the last tab the bar stays under it.
			if ((this.selectionOffset > 0.0F) && (this.selectedPosition < (getChildCount() - 1))) {
				int nextColor = tabColorizer.getIndicatorColor(1 + this.selectedPosition);

				if (color != nextColor)
					color = blendColors(nextColor, color, this.selectionOffset);

				View nextTab = getChildAt(1 + this.selectedPosition);
				// Both edges move linearly: offset 0.25, current left 0 and next left 200 give
				// left 50.
				left = (int) (this.selectionOffset * nextTab.getLeft() + (1.0F - this.selectionOffset) * left);
				right = (int) (this.selectionOffset * nextTab.getRight() + (1.0F - this.selectionOffset) * right);
			}

			this.selectedIndicatorPaint.setColor(color);
			canvas.drawRect(left, height - this.selectedIndicatorThickness, right, height, this.selectedIndicatorPaint);
		}

		canvas.drawRect(0.0F, height - this.bottomBorderThickness, getWidth(),
				height, this.bottomBorderPaint);
		// Dividers are centred, so a height of 48 and a divider of 24 give a top of 12.
		int separatorTop = (height - dividerHeightPx) / 2;

		// One divider sits at the right edge of each tab except the last, so n tabs get n - 1
		// lines.
		for (int i = 0; i < childCount - 1; i++) {
			View child = getChildAt(i);
			this.dividerPaint.setColor(tabColorizer.getDividerColor(i));
			canvas.drawLine(child.getRight(), separatorTop, child.getRight(), separatorTop
					+ dividerHeightPx, this.dividerPaint);
		}
	}

	private static int withAlpha(int color, int alpha) {
		return Color.argb(alpha, Color.red(color), Color.green(color),
				Color.blue(color));
	}

	/**
	 * Mixes each channel separately and returns an opaque colour. Ratio 0.25 of red 200 against
	 * red 0 gives 50.
	 */
	private static int blendColors(int color1, int color2, float ratio) {
		float inverseRatio = 1.0F - ratio;
		return Color.rgb(
				(int) (ratio * Color.red(color1) + inverseRatio * Color.red(color2)),
				(int) (ratio * Color.green(color1) + inverseRatio * Color.green(color2)),
				(int) (ratio * Color.blue(color1) + inverseRatio * Color.blue(color2)));
	}

	private static class TabColorSet implements SlidingTabLayout.TabColorizer {
		private int[] indicatorColors;
		private int[] dividerColors;

		@Override
		public final int getIndicatorColor(int position) {
			// Positions wrap around the list, so with 3 colours tab 4 uses index 1.
			return this.indicatorColors[(position % this.indicatorColors.length)];
		}

		@Override
		public final int getDividerColor(int position) {
			return this.dividerColors[(position % this.dividerColors.length)];
		}

		void setIndicatorColors(int... colors) {
			this.indicatorColors = colors;
		}

		void setDividerColors(int... colors) {
			this.dividerColors = colors;
		}
	}
}

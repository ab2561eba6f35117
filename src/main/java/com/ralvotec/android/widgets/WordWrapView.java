/*
 * Lays out the visible children left to right and wraps to a new row when the next child plus the
 * gap would pass the inner width. onMeasure and onLayout run the same wrap test over the same
 * measured sizes, so the rows placed at layout match the height measured. GONE children take no
 * space in either pass.
 */
package com.ralvotec.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child would not fit,
 * with a fixed gap between children and between lines.
 */
public class WordWrapView extends ViewGroup {

	private static final int SPACING_DP = 10;

	private final int spacing;

	public WordWrapView(Context context) {
		this(context, null);
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The 10dp gap in whole pixels, truncated: at density 1.5 it is 15, and at 2.75 it is 27.
		spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit, the bound is so large that children in practice stay on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec);
		int available = maxWidth - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int lineHeight = 0;
		int height = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A child wraps only when its row already holds one, so a child wider than the inner
			// width still gets a row to itself. For example, with inner width 300, gap 10 and the
			// row at x=200, a child 100 wide gives 200+10+100=310>300, so it starts the next row.
			if (x > 0 && x + spacing + w > available) {
				height += lineHeight + spacing;
				x = 0;
				lineHeight = 0;
			}
			x += (x > 0 ? spacing : 0) + w;
			lineHeight = Math.max(lineHeight, h);
			widest = Math.max(widest, x);
		}
		// Each earlier row added its height plus one gap when it closed, so only the last row is
		// added here, with no trailing gap.
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// EXACTLY keeps the given width; otherwise the width is the widest row plus padding,
		// capped at the limit.
		int width = widthMode == MeasureSpec.EXACTLY ? maxWidth
				: Math.min(maxWidth, widest + getPaddingLeft() + getPaddingRight());
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int available = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// This must match the test in onMeasure, or children would be placed in rows other
			// than those the height was measured for.
			if (x > 0 && x + spacing + w > available) {
				y += lineHeight + spacing;
				x = 0;
				lineHeight = 0;
			}
			if (x > 0) {
				x += spacing;
			}
			int left = getPaddingLeft() + x;
			child.layout(left, y, left + w, y + h);
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}

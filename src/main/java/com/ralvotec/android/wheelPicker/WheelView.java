/*
 * Shows visibleItems rows of text with the current item in the centre row; setViewAdapter,
 * setCurrentItem and setVisibleItems all end in showItems, which rewrites every row from
 * currentItem. onTouchEvent turns vertical finger movement into whole steps through moveBy, which
 * clamps to the item range, and turns a tap into a jump to the tapped row's item. All movement
 * goes through setCurrentItem, so its range check is the one guard on the index.
 */
package com.ralvotec.android.wheelPicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotec.android.wheelPicker.adapters.ArrayWheelAdapter;

/**
 * A vertical wheel of items: the current item sits in the middle row, its neighbours above and
 * below. Dragging up or down moves the current item one item per row height; tapping a row makes
 * its item current. An index outside the items is ignored by setCurrentItem.
 */
public class WheelView extends LinearLayout {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int ROW_HEIGHT_DP = 36;
	private static final int CURRENT_COLOR = 0xFF333333;
	private static final int OTHER_COLOR = 0xFF999999;

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private int currentItem;
	private final int rowHeight;
	private final int touchSlop;
	private float downY;
	private float lastY;
	private boolean dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		rowHeight = (int) (ROW_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		buildRows();
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// The current index is kept when it still fits the new adapter, and otherwise falls back
		// to 0.
		if (adapter == null || currentItem >= adapter.getItemsCount()) {
			currentItem = 0;
		}
		showItems();
	}

	public void setVisibleItems(int count) {
		// Rows are rebuilt at once; a count of 0 leaves the wheel with no rows.
		visibleItems = count;
		buildRows();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		currentItem = index;
		showItems();
	}

	private int centerRow() {
		// For 5 rows the centre is row 2; for an even count such as 4 it is row 2, just below the
		// middle.
		return visibleItems / 2;
	}

	private void buildRows() {
		removeAllViews();
		for (int i = 0; i < visibleItems; i++) {
			TextView row = new TextView(getContext());
			row.setGravity(Gravity.CENTER);
			row.setSingleLine(true);
			addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
		}
		showItems();
	}

	private void showItems() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView row = (TextView) getChildAt(i);
			// Row i shows the item i - centre away from the current one; with 5 rows and
			// currentItem 7, the rows show items 5 to 9.
			int index = currentItem + i - centerRow();
			row.setText(adapter == null ? null : adapter.getItemText(index));
			boolean current = i == centerRow();
			row.setTextColor(current ? CURRENT_COLOR : OTHER_COLOR);
			row.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			row.setBackgroundColor(current ? 0x1A000000 : Color.TRANSPARENT);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			dragged = false;
			// Stops a parent, such as a scroll view, from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getY() - downY) > touchSlop) {
				dragged = true;
			}
			// Casting truncates toward 0, so only whole rows count; at a 72px row a 150px move
			// down gives 2 steps, and lastY advances only 144px, so the 6px left over carry into
			// the next move.
			int steps = (int) ((ev.getY() - lastY) / rowHeight);
			if (steps != 0) {
				// The sign is flipped: moving the finger down brings earlier items to the centre.
				moveBy(-steps);
				lastY += steps * rowHeight;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				// A tap picks its row by y; with 72px rows a tap at y 10 is row 0, two items
				// before the current one with 5 rows.
				int row = (int) (ev.getY() / rowHeight);
				setCurrentItem(currentItem + row - centerRow());
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void moveBy(int steps) {
		// Clamps the target to the first or last item, so a long drag stops at the end of the list
		// instead of being ignored.
		int index = Math.max(0, Math.min(currentItem + steps, adapter.getItemsCount() - 1));
		setCurrentItem(index);
	}
}

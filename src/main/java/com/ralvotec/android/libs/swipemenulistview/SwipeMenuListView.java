/*
 * Lets list rows slide left to uncover per-row buttons. MenuAdapter wraps every view of the
 * caller's adapter in a MenuRow, which carries a menu newly filled by the SwipeMenuCreator. The
 * touch handlers turn a horizontal drag on a row into that row's offset. A tap on a menu button
 * goes through MenuItemClickListener to onMenuItemClick and on to the listener. The touched row
 * and the row treated as open live in shared fields, which onDown, the release in onTouchEvent,
 * clickMenuItem, onMenuItemClick and getView all update.
 */
package com.ralvotec.android.libs.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows open a menu when swiped to the left. Each row's menu is built by the
 * SwipeMenuCreator; a tap on one of its items reports the row position, the menu and the item
 * index to the OnMenuItemClickListener. A swipe past half the menu width opens it; any other
 * release closes it. Placed where its height is not bounded (a row of another list), it shows
 * all of its rows.
 */
public class SwipeMenuListView extends ListView {

	public static interface OnMenuItemClickListener {
		/** Returns true to keep the menu open after the click. */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	/**
	 * The distance in pixels a finger must move sideways before the gesture counts as a swipe.
	 */
	private final int touchSlop;
	private float downX;
	private float downY;
	/**
	 * The offset of the touched row at the down event. It lets a drag that starts on an open row
	 * continue from the full menu width instead of jumping back to 0.
	 */
	private int startOffset;
	private boolean swiping;
	private MenuRow touchRow;
	/**
	 * The row the list treats as open; a down outside its menu closes it.
	 */
	private MenuRow openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The rows of the old adapter are dropped, so neither the touched row nor the open row may
		// outlive it.
		openRow = null;
		touchRow = null;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/**
	 * Opens the menu of the row at position, as a swipe does, and taps its item at index.
	 * Returns false when that row is not on screen or has no such item.
	 */
	public boolean clickMenuItem(int position, int index) {
		// Only rows that are laid out now can be reached. The position becomes a child index by
		// subtracting the first visible position.
		View child = getChildAt(position - getFirstVisiblePosition());
		if (!(child instanceof MenuRow)) {
			return false;
		}
		MenuRow row = (MenuRow) child;
		if (index < 0 || index >= row.menuView.getChildCount()) {
			return false;
		}
		if (openRow != null && openRow != row) {
			openRow.close();
		}
		row.open();
		openRow = row;
		return row.menuView.getChildAt(index).performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// An unbounded height would make ListView measure a single row; AT_MOST with a large
			// size lets it measure all rows. A MeasureSpec keeps its mode in the top two bits, so
			// Integer.MAX_VALUE >> 2 is the largest size it can hold.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The down is recorded here as well, because a child that handles it keeps it from
		// reaching onTouchEvent. Once a move turns into a swipe, returning true takes the rest of
		// the gesture away from the child.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			onDown(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			onDown(ev);
		} else if (action == MotionEvent.ACTION_MOVE && !swiping && checkSwipe(ev)) {
			// The list may have seen the down as the start of a tap; cancel that.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		// While swiping, the list consumes every event, so it neither scrolls nor selects. The
		// offset is the start offset minus the sideways motion. With a 200 px menu, a row dragged
		// 150 px left from 0 has offset 150, which is above half of 200, so it opens on release;
		// an 80 px drag closes it.
		if (swiping) {
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				touchRow.setOffset(startOffset - (int) (ev.getX() - downX));
				break;
			case MotionEvent.ACTION_UP:
				touchRow.setOffset(startOffset - (int) (ev.getX() - downX));
				if (touchRow.offset > touchRow.menuWidth() / 2) {
					touchRow.open();
					openRow = touchRow;
				} else {
					touchRow.close();
					if (openRow == touchRow) {
						openRow = null;
					}
				}
				swiping = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture puts the row back as it was at the down.
				if (startOffset > 0) {
					touchRow.open();
				} else {
					touchRow.close();
				}
				swiping = false;
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void onDown(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		swiping = false;
		touchRow = rowAt((int) downX, (int) downY);
		// A touch anywhere but on the open menu closes it.
		if (openRow != null && (openRow != touchRow || downX < openRow.getWidth() - openRow.offset)) {
			// The menu of the open row covers x from the row width minus the offset. For a 720 px
			// row with offset 200, a down at x 500 lies left of the menu and closes it.
			openRow.close();
			openRow = null;
		}
		// With no row under the finger, the start offset is 0.
		startOffset = touchRow == null ? 0 : touchRow.offset;
	}

	private boolean checkSwipe(MotionEvent ev) {
		// No row under the finger, or a menu with no width, means no swipe can start. Once
		// started, a swipe lasts until the release or cancel.
		if (swiping || touchRow == null || touchRow.menuWidth() == 0) {
			return swiping;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// Sideways motion must pass the slop and exceed the vertical motion, so a mostly vertical
		// drag stays a list scroll. The parent is then told not to intercept, so an enclosing
		// scrolling view cannot take the gesture.
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			swiping = true;
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		return swiping;
	}

	private MenuRow rowAt(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) {
			return null;
		}
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof MenuRow ? (MenuRow) child : null;
	}

	/**
	 * Without a listener, or when the listener returns false, the row closes and stops being the
	 * open row.
	 */
	void onMenuItemClick(MenuRow row, int index) {
		boolean keepOpen = false;
		if (onMenuItemClickListener != null) {
			keepOpen = onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
		}
		if (!keepOpen) {
			row.close();
			if (openRow == row) {
				openRow = null;
			}
		}
	}

	/** One row: the adapter's view, and the menu that slides in from the right over it. */
	final class MenuRow extends FrameLayout {
		View content;
		final LinearLayout menuView;
		SwipeMenu menu;
		int position;
		/**
		 * How far in pixels the row is slid left, from 0 (closed) to the menu width (open).
		 */
		int offset;

		MenuRow(Context context, View content) {
			super(context);
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			setContent(content);
			// The content sits at index 0, so the menu, added after it, draws above it, pinned to
			// the right edge.
			addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP));
		}

		void setContent(View newContent) {
			if (content != null) {
				removeView(content);
			}
			content = newContent;
			ViewGroup.LayoutParams lp = newContent.getLayoutParams();
			int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
			// A content height of MATCH_PARENT is replaced by WRAP_CONTENT so the row's height
			// comes from the content's own size. The menu matches the row's height, so it follows.
			if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			addView(newContent, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}

		void setMenu(SwipeMenu newMenu) {
			menu = newMenu;
			menuView.removeAllViews();
			int index = 0;
			for (SwipeMenuItem item : newMenu.getMenuItems()) {
				TextView itemView = new TextView(getContext());
				// The item's index doubles as its view id and is what the click listener reports.
				itemView.setId(index);
				itemView.setGravity(Gravity.CENTER);
				itemView.setText(item.getTitle());
				if (item.getTitleSize() > 0) {
					itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				}
				itemView.setTextColor(item.getTitleColor());
				if (item.getBackground() != null) {
					itemView.setBackground(item.getBackground());
				}
				itemView.setOnClickListener(new MenuItemClickListener(this, index));
				menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
						ViewGroup.LayoutParams.MATCH_PARENT));
				index++;
			}
			// A recycled row may have been open; a new menu always starts closed.
			setOffset(0);
		}

		int menuWidth() {
			int width = 0;
			if (menu != null) {
				for (SwipeMenuItem item : menu.getMenuItems()) {
					width += item.getWidth();
				}
			}
			return width;
		}

		void setOffset(int newOffset) {
			// The offset is clamped to 0..menu width. The content moves left by the offset, while
			// the menu sits max minus offset to the right of its place. With a 200 px menu and
			// offset 50, the content shifts by −50 and the menu by +150, showing its left 50 px.
			// At 0 the menu is hidden.
			int max = menuWidth();
			offset = Math.max(0, Math.min(newOffset, max));
			content.setTranslationX(-offset);
			menuView.setTranslationX(max - offset);
			menuView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
		}

		void open() {
			setOffset(menuWidth());
		}

		void close() {
			setOffset(0);
		}
	}

	private final class MenuItemClickListener implements View.OnClickListener {
		private final MenuRow row;
		private final int index;

		MenuItemClickListener(MenuRow row, int index) {
			this.row = row;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Routes the tap to the list, which asks the listener and may close the row.
			onMenuItemClick(row, index);
		}
	}

	/** Wraps each view of the given adapter in a MenuRow with a fresh menu from the creator. */
	private final class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row;
			if (convertView instanceof MenuRow) {
				row = (MenuRow) convertView;
				// The inner adapter gets the row's old content as its convert view; the content is
				// replaced only when it returns a different view.
				View content = adapter.getView(position, row.content, parent);
				if (content != row.content) {
					row.setContent(content);
				}
			} else {
				row = new MenuRow(getContext(), adapter.getView(position, null, parent));
			}
			row.position = position;
			// Each call builds a fresh menu, even for a recycled row, so the creator runs for
			// every row shown.
			SwipeMenu menu = new SwipeMenu(getContext());
			if (menuCreator != null) {
				menuCreator.create(menu);
			}
			row.setMenu(menu);
			// setMenu closed the row, so a recycled row that was open is no longer tracked as
			// open.
			if (openRow == row) {
				openRow = null;
			}
			return row;
		}

		/**
		 * This and the remaining methods delegate to the wrapped adapter unchanged.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}

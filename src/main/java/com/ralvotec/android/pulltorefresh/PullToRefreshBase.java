/*
 * Turns a vertical drag at the edge of a child view into a refresh: touch events are watched in
 * onInterceptTouchEvent and onTouchEvent, checkStartDrag decides when a drag begins and in which
 * direction, updatePull grows the header or footer row with the finger, and release either calls
 * startRefresh or resetLayouts. Subclasses supply the child and say whether it is at its start or
 * its end. While refreshing is true all touch handling is off until the caller ends the refresh
 * with onRefreshComplete.
 */
package com.ralvotec.android.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotec.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical layout that holds a refreshable view between a header and a footer loading row.
 * Dragging down while the view shows its start, or up while it shows its end (Mode.BOTH), past
 * the threshold and letting go starts a refresh and calls the listener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		PULL_FROM_START, BOTH;

		/**
		 * Only BOTH allows a pull up from the end; PULL_FROM_START allows the pull down alone.
		 */
		boolean canPullFromEnd() {
			return this == BOTH;
		}
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Value of the "both" choice of the ptrMode layout attribute. */
	private static final int ATTR_MODE_BOTH = 3;
	/** Finger travel is divided by this to give the pull distance. */
	private static final float FRICTION = 2.0f;
	/**
	 * Release distance in dp, turned to pixels in the constructor; at density 2 it is 120px of
	 * pull, which with FRICTION 2 takes 240px of finger travel.
	 */
	private static final int THRESHOLD_DP = 60;

	/**
	 * Created once in the constructor and held for the life of the layout; subclasses reach it
	 * through getRefreshableView.
	 */
	T refreshableView;
	/**
	 * Package-private so subclasses in this package can add views that overlay the child, as
	 * setEmptyView does.
	 */
	final FrameLayout refreshableViewWrapper;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	/**
	 * While true, both touch methods return false at once, so no new pull can start until
	 * onRefreshComplete.
	 */
	private boolean refreshing;
	private boolean beingDragged;
	/**
	 * Chosen by checkStartDrag from the sign of the drag; picks the header or footer and which
	 * OnRefreshListener2 method startRefresh calls.
	 */
	private boolean pullFromStart;
	/**
	 * Y of the last ACTION_DOWN; every drag distance is measured from it.
	 */
	private float initialY;
	private final int touchSlop;
	private final int threshold;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
		if (attrs != null) {
			// Only ptrMode is read, at index 0; a missing value gives 0 and leaves the mode
			// PULL_FROM_START.
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] { R.attr.ptrMode });
			if (a.getInt(0, 0) == ATTR_MODE_BOTH) {
				mode = Mode.BOTH;
			}
			a.recycle();
		}

		headerLayout = new LoadingLayout(context, "下拉刷新...", "放开以刷新...", "正在刷新...");
		footerLayout = new LoadingLayout(context, "上拉加载更多...", "放开以加载...", "加载中...");
		// Runs inside this constructor, before the subclass's own field initialisers, so an
		// override must not depend on its own fields.
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		addView(headerLayout, -1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 lets the wrapper take all height left over by the header and
		// footer rows.
		addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerLayout, -1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Both rows start hidden and are only shown by updatePull or startRefresh.
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	/**
	 * The new mode is read at the next drag check; a pull already under way is not affected.
	 */
	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	/**
	 * The two listener kinds exclude each other: setting one clears the other, so startRefresh
	 * calls at most one.
	 */
	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/**
	 * Each call builds a new proxy, but it holds the live header and footer, so its setters take
	 * effect at once.
	 */
	public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart) {
			proxy.layouts.add(headerLayout);
		}
		if (includeEnd) {
			proxy.layouts.add(footerLayout);
		}
		return proxy;
	}

	/** Whether a refresh is running. */
	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Starts a refresh from the start, as a pull down released past the threshold does. */
	public final void setRefreshing() {
		startRefresh(true);
	}

	/**
	 * Does nothing unless a refresh is running; it only hides the rows and calls no listener.
	 */
	public final void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			resetLayouts();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing the child keeps every touch.
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkStartDrag(ev.getY() - initialY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		// Once checkStartDrag has marked a drag, the gesture is taken from the child and its later
		// events go to onTouchEvent.
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		float dy;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			beingDragged = false;
			// Claims the gesture only when the child is at an edge that may be pulled, so moves
			// reach this method only then.
			return isReadyForPullStart() || (mode.canPullFromEnd() && isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			dy = ev.getY() - initialY;
			if (!beingDragged) {
				checkStartDrag(dy);
			} else {
				updatePull(dy);
			}
			return beingDragged;
		case MotionEvent.ACTION_UP:
			if (beingDragged) {
				beingDragged = false;
				// The final position decides: with a 120px threshold, a 260px drag gives 130 and
				// refreshes, while 200px gives 100 and just resets.
				if (updatePull(ev.getY() - initialY) >= threshold) {
					startRefresh(pullFromStart);
				} else {
					resetLayouts();
				}
				return true;
			}
			break;
		// A cancelled drag never refreshes; the rows are simply hidden again.
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				resetLayouts();
				return true;
			}
			break;
		}
		return false;
	}

	private void checkStartDrag(float dy) {
		// A positive dy means the finger moved down; it must pass the touch slop and the child
		// must be at its start.
		if (dy > touchSlop && isReadyForPullStart()) {
			beingDragged = true;
			pullFromStart = true;
		} else if (dy < -touchSlop && mode.canPullFromEnd() && isReadyForPullEnd()) {
			beingDragged = true;
			pullFromStart = false;
		}
		// This method only marks a drag, never clears one; the first move past the slop is drawn
		// at once.
		if (beingDragged) {
			updatePull(dy);
		}
	}

	/** Shows the loading row of the current direction as tall as the pull; returns the pull. */
	private int updatePull(float dy) {
		// The drag opposite to the chosen direction is clamped to 0, so a pull down followed by
		// moving above the start point shows no row; for example dy -50 gives -25 and then 0.
		int distance = Math.round((pullFromStart ? dy : -dy) / FRICTION);
		if (distance < 0) {
			distance = 0;
		}
		LoadingLayout layout = pullFromStart ? headerLayout : footerLayout;
		layout.setVisibility(View.VISIBLE);
		layout.getLayoutParams().height = distance;
		// The label switches to the release text once the pull reaches the threshold and back if
		// the finger returns.
		layout.setState(distance >= threshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
		// Needed because the height was changed on the layout params directly, which by itself
		// does not trigger a new layout.
		layout.requestLayout();
		return distance;
	}

	private void startRefresh(boolean fromStart) {
		// Resetting first hides the row of the other direction and gives the refreshing row its
		// natural height instead of the drag height.
		resetLayouts();
		refreshing = true;
		pullFromStart = fromStart;
		LoadingLayout layout = fromStart ? headerLayout : footerLayout;
		layout.setState(LoadingLayout.REFRESHING);
		layout.setVisibility(View.VISIBLE);
		// The listener runs synchronously here; with none set the refresh still stays on until
		// onRefreshComplete is called.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void resetLayouts() {
		// Both rows go back to the pull label, natural height and GONE, whichever one was in use.
		for (LoadingLayout layout : new LoadingLayout[] { headerLayout, footerLayout }) {
			layout.setState(LoadingLayout.PULL);
			layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layout.setVisibility(View.GONE);
		}
	}

	/** Passes label and drawable settings on to the header, the footer, or both. */
	public static final class LoadingLayoutProxy {
		final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

		public void setLastUpdatedLabel(CharSequence label) {
			for (LoadingLayout layout : layouts) {
				layout.subLabelView.setText(label);
				// A null or empty label hides the sub label, so it takes no space in the row.
				layout.subLabelView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
			}
		}

		public void setLoadingDrawable(Drawable drawable) {
			for (LoadingLayout layout : layouts) {
				layout.imageView.setImageDrawable(drawable);
			}
		}

		public void setPullLabel(CharSequence label) {
			for (LoadingLayout layout : layouts) {
				layout.labels[LoadingLayout.PULL] = label;
				// Applying the current state again makes the new text show at once if that state
				// is the one on screen.
				layout.setState(layout.state);
			}
		}

		public void setReleaseLabel(CharSequence label) {
			for (LoadingLayout layout : layouts) {
				layout.labels[LoadingLayout.RELEASE] = label;
				layout.setState(layout.state);
			}
		}

		public void setRefreshingLabel(CharSequence label) {
			for (LoadingLayout layout : layouts) {
				layout.labels[LoadingLayout.REFRESHING] = label;
				layout.setState(layout.state);
			}
		}
	}

	/** The row shown above or below the refreshable view: an image, a label and a sub label. */
	static final class LoadingLayout extends LinearLayout {
		/**
		 * The three states are indexes into labels, so setState accepts only these values.
		 */
		static final int PULL = 0;
		static final int RELEASE = 1;
		static final int REFRESHING = 2;

		final CharSequence[] labels;
		final ImageView imageView;
		final TextView labelView;
		final TextView subLabelView;
		int state = PULL;

		LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
			super(context);
			labels = new CharSequence[] { pull, release, refreshing };
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER);
			// 10dp of padding on every side, converted to pixels at the screen density.
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			setPadding(padding, padding, padding, padding);
			imageView = new ImageView(context);
			addView(imageView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			labelView = new TextView(context);
			subLabelView = new TextView(context);
			subLabelView.setVisibility(View.GONE);
			texts.addView(labelView);
			texts.addView(subLabelView);
			addView(texts, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			setState(PULL);
		}

		void setState(int state) {
			this.state = state;
			labelView.setText(labels[state]);
		}
	}
}

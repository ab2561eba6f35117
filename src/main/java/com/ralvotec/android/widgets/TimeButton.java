package com.ralvotec.android.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.Button;

/**
 * A button that counts down: while counting it is disabled and shows the seconds left followed
 * by the suffix ("60秒后重新获取"), updated every second; at the end it shows the normal text, in
 * its own text colours, and is enabled again. The end time and suffix of a running countdown are
 * kept per button id, so restoreState puts it back on a recreated screen.
 */
public class TimeButton extends Button {

	private static final long TICK_MILLIS = 1000L;
	/** The running countdowns by button id. */
	private static final SparseArray<Countdown> countdowns = new SparseArray<Countdown>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			showTick();
		}
	};
	private final ColorStateList normalColors;
	private String normalText;
	private String suffix = "";
	private long endTime;
	private boolean counting;

	public TimeButton(Context context) {
		this(context, null);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public TimeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		normalColors = getTextColors();
		normalText = getText().toString();
	}

	/** On a recreated screen (state not null), resumes a countdown this button left running. */
	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		Countdown saved = countdowns.get(getId());
		if (saved != null && saved.endTime > SystemClock.elapsedRealtime()) {
			suffix = saved.suffix;
			begin(saved.endTime);
		} else {
			countdowns.remove(getId());
		}
	}

	public void setNormalText(String text) {
		normalText = text;
		if (!counting) {
			setText(text);
		}
	}

	public TimeButton setCountdownSuffix(String suffix) {
		this.suffix = suffix;
		return this;
	}

	/** Short name of setCountdownSuffix. */
	public TimeButton setSuffix(String suffix) {
		return setCountdownSuffix(suffix);
	}

	public void startCountdown(long millis) {
		begin(SystemClock.elapsedRealtime() + millis);
	}

	/** Short name of startCountdown. */
	public void start(long millis) {
		startCountdown(millis);
	}

	/** Stops a running countdown and shows the normal text, enabled. */
	public void resetCountdown() {
		handler.removeCallbacks(tick);
		countdowns.remove(getId());
		finish();
	}

	/** Short name of resetCountdown. */
	public void reset() {
		resetCountdown();
	}

	private void begin(long end) {
		handler.removeCallbacks(tick);
		endTime = end;
		counting = true;
		countdowns.put(getId(), new Countdown(end, suffix));
		setEnabled(false);
		showTick();
	}

	private void showTick() {
		handler.removeCallbacks(tick);
		long left = endTime - SystemClock.elapsedRealtime();
		if (left <= 0) {
			countdowns.remove(getId());
			finish();
			return;
		}
		long seconds = (left + TICK_MILLIS - 1) / TICK_MILLIS;
		setText(seconds + suffix);
		handler.postDelayed(tick, left - (seconds - 1) * TICK_MILLIS);
	}

	private void finish() {
		counting = false;
		setText(normalText);
		setTextColor(normalColors);
		setEnabled(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (counting) {
			showTick();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	private static final class Countdown {
		final long endTime;
		final String suffix;

		Countdown(long endTime, String suffix) {
			this.endTime = endTime;
			this.suffix = suffix;
		}
	}
}

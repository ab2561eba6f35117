/*
 * Stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), an online route and geocode
 * service that can't be had here. Plain Java with only the members the app calls (and what the
 * app's own route layer reads); answers come from the input, on the main thread.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

/** Route searches; a walking search answers with the straight route between its two nodes. */
public class RoutePlanSearch {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers through the listener on the main thread. Returns false, and answers nothing, when
	 * a node is missing or the search was destroyed.
	 */
	public boolean walkingSearch(WalkingRoutePlanOption option) {
		if (destroyed || listener == null || option == null || option.from == null
				|| option.to == null || option.from.getLocation() == null
				|| option.to.getLocation() == null) {
			return false;
		}
		final WalkingRouteResult result = new WalkingRouteResult(new WalkingRouteLine(
				option.from.getLocation(), option.to.getLocation()));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetWalkingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}

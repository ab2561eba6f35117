/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a closed map renderer with native parts that
 * can't be had here. Plain Java with only the members the app calls (and what the app's own
 * route layer and tests need to read or drive the map); nothing is drawn.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	/** Records the call; the real SDK loads its native engine here. */
	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}
}

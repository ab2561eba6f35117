/*
 * Holds one shared instance that keeps the application's context.
 */
package com.ralvotec.android.init;

import android.content.Context;

/**
 * Keeps the application context for later use.
 */
public class AppInitializer {
	private static final AppInitializer instance = new AppInitializer();
	private Context context;

	public static AppInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		// Keeping the application context rather than the one passed in avoids holding a
		// shorter-lived context such as an Activity.
		this.context = context.getApplicationContext();
	}
}

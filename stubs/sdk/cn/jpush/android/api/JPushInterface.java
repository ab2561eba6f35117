/*
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), a push service that needs
 * JPush's servers, which can't be had here. It keeps what it is told and delivers no pushes.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	private static boolean debugMode;
	private static int initCount;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initCount++;
	}

	/** How many times init was called (stand-in only, for tests). */
	public static int getInitCount() {
		return initCount;
	}
}

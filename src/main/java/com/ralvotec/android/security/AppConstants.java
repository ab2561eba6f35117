/*
 * Holds fixed flags; DebugFlags.DEBUG is a compile-time constant set to false.
 */
package com.ralvotec.android.security;

public final class AppConstants {
	private AppConstants() {}
	
	/**
	 * 调试模式开关
	 */
	public static class DebugFlags {
		/** 调式模式 */
		public static final boolean DEBUG = false;
	}
}

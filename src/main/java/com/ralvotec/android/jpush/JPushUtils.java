package com.ralvotec.android.jpush;

public class JPushUtils {
	/**
	 * true for null and for text that is empty or only blanks
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}

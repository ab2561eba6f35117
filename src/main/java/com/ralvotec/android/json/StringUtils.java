package com.ralvotec.android.json;

public class StringUtils {
	/**
	 * true for null and for the empty string
	 */
	public static boolean isEmpty(Object str) {
		return str == null || "".equals(str);
	}
}

package com.ralvotec.android.mainframe.util;

import java.util.regex.Pattern;

/**
 * Checks phone numbers: a mainland China mobile number has 11 digits and starts with 1.
 */
public class PhoneUtils {

	private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

	public static boolean isMobileNumber(String number) {
		return number != null && MOBILE.matcher(number).matches();
	}

	/** The contact phone of an address, checked as a mobile number. */
	public static boolean isPhoneNumber(String number) {
		return isMobileNumber(number);
	}
}

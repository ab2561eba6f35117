/*
 * Computes an MD5 digest of a string and renders it as 32 lowercase hex characters.
 */
package com.ralvotec.android.security;

import java.security.MessageDigest;

public class Md5Util {
	/**
	 * 对传入字符串进行Md5加密
	 * 
	 * @param str
	 *            需加密的字符串
	 * @return 加密后的字符串
	 */
	public static String md5(String str) {
		MessageDigest msgDigest;
		try {
			msgDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			// Returns an empty string when no MD5 provider is available.
			return "";
		}

		char[] arrStr = str.toCharArray();
		byte[] bInChar = new byte[arrStr.length];

		for (int i = 0; i < arrStr.length; i++) {
			bInChar[i] = (byte) arrStr[i];
		}

		byte[] eInChar = msgDigest.digest(bInChar);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < eInChar.length; i++) {
			int v = eInChar[i] & 0xff;
			// Pads single-digit values so every byte takes two characters: a byte of 0x0a gives
			// "0a" rather than "a".
			if (v < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(v));
		}

		return sb.toString();
	}
}

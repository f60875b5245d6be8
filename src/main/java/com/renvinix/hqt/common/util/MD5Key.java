/*
 * Hashes text with MD5 and returns the hex digest in full, or a 16-digit slice of it.
 */
package com.renvinix.hqt.common.util;

import java.security.MessageDigest;

public class MD5Key {

	/**
	 * The MD5 of the UTF-8 text in lower-case hex: all 32 digits, or the middle 16 when length is
	 * 16.
	 */
	public static String md5(String text, int length) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte into its unsigned value, so -1 prints as
				// "ff" and every byte gives exactly two digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return length == 16 ? hex.substring(8, 24) : hex.toString();
		} catch (Exception e) {
			LogUtils.error(e);
			// Any failure, including a null text, ends here and gives "" rather than a hash.
			return "";
		}
	}
}

package com.renvinix.hqt.common.util;

import android.util.Base64;

/**
 * Standard Base64, without line breaks.
 */
public class BaseNew64 {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}

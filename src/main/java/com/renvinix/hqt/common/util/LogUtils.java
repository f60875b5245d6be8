/*
 * Writes to Android's log only when BuildConfig.DEBUG is true, so release builds drop every
 * message. info and error(Throwable) use the shared TAG, while error(String, String) takes the
 * caller's tag.
 */
package com.renvinix.hqt.common.util;

import android.util.Log;

import com.renvinix.BuildConfig;

public class LogUtils {
	public static String TAG = "renvinix";
	
	public static void info(String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(TAG, msg);
		}
	}
	
	public static void error(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}

	public static void error(Throwable throwable) {
		if (BuildConfig.DEBUG) {
			// The full stack trace is logged as text.
			Log.e(TAG, Log.getStackTraceString(throwable));
		}
	}
}

/*
 * Stand-in for Baidu statistics (com.baidu.mobstat), which no registry serves: the calls the app
 * makes, recording nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onEvent(Context context, String eventId, String label, int count) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

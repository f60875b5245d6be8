/*
 * Stand-in for the camera bar-code scanner (a device): there is no camera here. It answers
 * RESULT_OK with the text a test's own call to setScanText hands it, under the extra "result",
 * and RESULT_CANCELED when none was handed.
 */
package com.renvinix.hqt.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	public static final String RESULT = "result";

	private static String scanText;

	/**
	 * For tests only: the text the next scan reads.
	 */
	public static void setScanText(String text) {
		scanText = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (scanText == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra(RESULT, scanText));
			scanText = null;
		}
		finish();
	}
}

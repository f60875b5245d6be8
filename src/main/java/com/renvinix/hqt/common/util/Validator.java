/*
 * Validates an entered amount. On failure it shows the hint through the calling screen, so the
 * context must be a BaseActivity.
 */
package com.renvinix.hqt.common.util;

import android.content.Context;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.mfbh.amcActivity.R;

public class Validator {

	/**
	 * An amount must be a number above zero; otherwise the hint is shown on the BaseActivity given
	 * and false comes back.
	 */
	public static boolean checkAmount(Context context, String amount) {
		double value;
		try {
			value = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			// Unparseable text is treated as zero, so it takes the hint path below.
			value = 0;
		}
		// "NaN" parses but fails this test, and so do "0" and "-5".
		if (value > 0) {
			return true;
		}
		((BaseActivity) context).showHintDialog(R.string.input_amount_more_than_zero);
		return false;
	}
}

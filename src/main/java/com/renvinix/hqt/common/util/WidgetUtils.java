/*
 * Sets a drawable id as a TextView's left drawable at its intrinsic size, clearing the other sides
 * and ignoring null views.
 */
package com.renvinix.hqt.common.util;

import android.widget.TextView;

public class WidgetUtils {
	public static void setLeftDrawableInBounds(TextView textView, int drawableId) {
		if (textView != null) {
			textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0,
					0);
		}
	}
}

/*
 * Callback receiving a single Date each time its caller reports a change.
 */
package com.renvinix.hqt.common.view.wheel;

import java.util.Date;

public interface OnDateChangedListener {
	
	public void onDateChanged(Date date);
}

/*
 * Callback receiving any number of int indices through one varargs completion call.
 */
package com.renvinix.hqt.common.view.wheel;

public interface OnCompletionListener {
	
	void onCompleted(int... idx);
}

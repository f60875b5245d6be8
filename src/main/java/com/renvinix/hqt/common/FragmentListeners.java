/*
 * Callback through which a fragment sets a title string.
 */
package com.renvinix.hqt.common;

public interface FragmentListeners {
	public void setTitle(String name);
}

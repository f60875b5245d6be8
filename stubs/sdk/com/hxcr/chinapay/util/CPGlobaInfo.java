/*
 * Stand-in for the ChinaPay plug-in (com.hxcr.chinapay): resets its state, the pay result too.
 */
package com.hxcr.chinapay.util;

public class CPGlobaInfo {

	public static void init() {
		Utils.setPayResult(null);
	}
}

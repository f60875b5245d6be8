/*
 * Stand-in for the ChinaPay (UnionPay) plug-in (com.hxcr.chinapay), which no registry serves: a
 * billing stand-in. Its pay result stays unpaid (null); only a test's own call to setPayResult
 * changes it.
 */
package com.hxcr.chinapay.util;

public class Utils {

	private static String payResult;

	public static void setPackageName(String name) {
	}

	public static String getPayResult() {
		return payResult;
	}

	/**
	 * For tests only: the result the plug-in would leave, e.g. "<respCode>0000</respCode>".
	 */
	public static void setPayResult(String result) {
		payResult = result;
	}
}

/*
 * Builds a query string of device and app parameters from preferences and Build fields, once per
 * process. Later calls return the cached string even if the preferences change.
 */
package com.renvinix.hqt.common.util;

import com.renvinix.BuildConfig;
import com.renvinix.hqt.freamwork.HqtPreferences;

public final class StaticFeild {
	private static String biParams = null;

	public static String getBIParams() {
		if (null == biParams) {
			HqtPreferences pref = new HqtPreferences();
			String plat = pref.getString("ver", "") + "_"
					+ pref.getString("map", "") + "_" + BuildConfig.CHANNEL;
			String mt = android.os.Build.BRAND + ","
					+ android.os.Build.PRODUCT + ","
					+ android.os.Build.VERSION.RELEASE;
			// Spaces and underscores are removed and the rest upper-cased, e.g. "Brand
			// X,my_prod,11" becomes "BRANDX,MYPROD,11".
			mt = mt.replaceAll(" ", "");
			mt = mt.replace("_", "");
			mt = mt.toUpperCase();

			// The uid falls back to the deviceId preference, then to "", and is always prefixed
			// with "amc".
			biParams = "_pro=hbjj" + "&_pla=hbjj_" + "and" + "r" + "hbjj" + "_"
					+ plat + "&_ver=" + pref.getString("ver", "") + "&_mt="
					+ mt + "&_uid=" + "amc"
					+ pref.getString("uid", pref.getString("deviceId", ""));
			biParams += "&_ss=" + pref.getInt("width", 0) + "x"
					+ pref.getInt("height", 0) + "&_ap=hbjj";
		}
		return biParams;
	}
}

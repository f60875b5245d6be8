/*
 * Wraps the app's private SharedPreferences file with typed getters and put methods that commit at
 * once. Each instance looks up the file through HqtApplication.getInstance(), so the application
 * object must exist before construction. Strings are read as null first, so both missing and empty
 * values fall back to a default.
 */
package com.renvinix.hqt.freamwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's one preference file. Each put commits at once; absent strings read as "".
 */
public class HqtPreferences {

	private static final String NAME = "hqt_preferences";

	private SharedPreferences preferences;

	public HqtPreferences() {
		// Every instance reads and writes the same file, so values written through one are seen by
		// the others.
		preferences = HqtApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return getString(key, "");
	}

	/**
	 * An empty stored value also gives the default.
	 */
	public String getString(String key, String defValue) {
		String value = preferences.getString(key, null);
		return TextUtils.isEmpty(value) ? defValue : value;
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public String getTradeAccountNo() {
		// Stored under "account_id". It reads "" when unset.
		return getString("account_id");
	}

	public void putStringAndCommit(String key, String value) {
		// commit writes synchronously on the calling thread. Its success result is discarded.
		preferences.edit().putString(key, value).commit();
	}

	public void putIntAndCommit(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void putBooleanAndCommit(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void putFloatAndCommit(String key, float value) {
		preferences.edit().putFloat(key, value).commit();
	}
}

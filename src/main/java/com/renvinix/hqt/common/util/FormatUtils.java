/*
 * Date and money formatting helpers. A new formatter is built on every call, so no formatter
 * instance is shared between calls or threads.
 */
package com.renvinix.hqt.common.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public static String formatMoney(double money) {
		// For example, 1234567.5 gives "1,234,567.50" and 0 gives "0.00". The separator characters
		// follow the default locale's symbols.
		return new DecimalFormat("#,##0.00").format(money);
	}

	public static String formatYearMonth(Date date) {
		return new SimpleDateFormat("yyyy-MM").format(date);
	}

	public static String formatYearMonthWithChinese(Date date) {
		return new SimpleDateFormat("yyyy年MM月").format(date);
	}

	/**
	 * "2013-08-20" becomes "2013年08月20日"; text that is not such a date comes back unchanged.
	 */
	public static String getDateWithNYRFormaterByLine(String date) {
		try {
			// Parsing reads only a leading date, so "2013-08-20 10:00" also gives "2013年08月20日".
			return new SimpleDateFormat("yyyy年MM月dd日").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (Exception e) {
			return date;
		}
	}

	/**
	 * Reads "yyyy-MM-dd", or the year-month text of formatYearMonthWithChinese; anything else
	 * gives null.
	 */
	public static Date parseStringToDate(String date) {
		if (date == null) {
			return null;
		}
		// The order matters. "2013-08" fails the first pattern and also fails the second, so it
		// gives null. "2013年08月" fails the first pattern and parses with the second, giving the
		// first day of that month.
		for (String pattern : new String[] { "yyyy-MM-dd", "yyyy年MM月" }) {
			try {
				return new SimpleDateFormat(pattern).parse(date);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}
}

/*
 * Holds one month's income figures and its year-month as strings, with getters that substitute "0"
 * whenever a field is null or empty, so callers never receive null from them.
 */
package com.renvinix.hqt.query.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class IncomeBean implements Serializable {

	public static final String INCOMEBEAN = "IncomeBean";
	/**
	 * hqt Income of month
	 */
	private String hqtIncome;
	/**
	 * deposit income of month
	 */
	private String depositIncome;
	/**
	 * year and month
	 */
	private String yearMonth;

	public String getDepositIncome() {
		return TextUtils.isEmpty(depositIncome) ? "0" : depositIncome;
	}

	public String getHqtIncome() {
		return TextUtils.isEmpty(hqtIncome) ? "0" : hqtIncome;
	}

	public String getYearMonth() {
		// Returns "0" for a missing year-month too, which is the same placeholder the amounts use.
		return TextUtils.isEmpty(yearMonth) ? "0" : yearMonth;
	}

	public void setDepositIncome(String depositIncome) {
		this.depositIncome = depositIncome;
	}

	public void setHqtIncome(String hqtIncome) {
		this.hqtIncome = hqtIncome;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

}

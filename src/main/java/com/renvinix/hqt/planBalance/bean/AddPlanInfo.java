/*
 * Holds the data for adding a plan: the fund's code and name, a markedWords text and the accounts
 * the user can pay from.
 */
package com.renvinix.hqt.planBalance.bean;

import java.util.List;

public class AddPlanInfo {
	/**
	 * Each PlanAccount can appear in a wheel picker, where toString gives only its bank name.
	 */
	private List<PlanAccount> accounts;
	private String fundCode;
	private String fundName;
	private String markedWords;

	public List<PlanAccount> getAccounts() {
		return accounts;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public String getMarkedWords() {
		return markedWords;
	}

	public void setAccounts(List<PlanAccount> accounts) {
		this.accounts = accounts;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setMarkedWords(String markedWords) {
		this.markedWords = markedWords;
	}
}

/*
 * Holds a list of redeemable fund entries along with a total balance and a total profit. All
 * values are kept as strings, with plain accessors and no validation or derived values.
 */
package com.renvinix.hqt.redeem.bean;

import java.util.List;

public class CanRedeemFunds {
	
	private List<RedeemFund> fund;
	
	private String totalBalance;
	
	private String totalProfit;
	
	public List<RedeemFund> getFund() {
		return fund;
	}

	public String getTotalBalance() {
		return totalBalance;
	}

	public String getTotalProfit() {
		return totalProfit;
	}

	public void setFund(List<RedeemFund> fund) {
		this.fund = fund;
	}

	public void setTotalBalance(String totalBalance) {
		this.totalBalance = totalBalance;
	}

	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}

}

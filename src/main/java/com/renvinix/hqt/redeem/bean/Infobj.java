/*
 * Carries two aggregate figures, an overall balance and an overall payable profit, as unparsed
 * strings with plain accessors.
 */
package com.renvinix.hqt.redeem.bean;

public class Infobj {
	
	private String allBalance;
	
	private String allPayableProfit;

	public String getAllBalance() {
		return allBalance;
	}

	public String getAllPayableProfit() {
		return allPayableProfit;
	}

	public void setAllBalance(String allBalance) {
		this.allBalance = allBalance;
	}

	public void setAllPayableProfit(String allPayableProfit) {
		this.allPayableProfit = allPayableProfit;
	}

}

/*
 * Gathers the choices for a repayment form: lists of collect accounts, repay modes and payment
 * accounts, which are the three WheelItem types. It also holds a mobile number with its display
 * form, a settle time and a date range.
 */
package com.renvinix.hqt.repayloan.bean;

import java.util.List;

public class RepayLoanInfo {
	private List<CollectAccount> collectAccount;
	private String endDate;
	private List<LoanType> loanType;
	private String mobileNo;
	private String mobileNoDisplay;
	private List<PaymentAccount> paymentAccount;
	private String settleTime;
	private String startDate;

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes to it show here too. It is
	 * null until setCollectAccount runs, and the other two list getters behave the same way.
	 */
	public List<CollectAccount> getCollectAccount() {
		return collectAccount;
	}

	public String getEndDate() {
		return endDate;
	}

	public List<LoanType> getLoanType() {
		return loanType;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getMobileNoDisplay() {
		return mobileNoDisplay;
	}

	public List<PaymentAccount> getPaymentAccount() {
		return paymentAccount;
	}

	public String getSettleTime() {
		return settleTime;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setCollectAccount(List<CollectAccount> collectAccount) {
		this.collectAccount = collectAccount;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setLoanType(List<LoanType> loanType) {
		this.loanType = loanType;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setMobileNoDisplay(String mobileNoDisplay) {
		this.mobileNoDisplay = mobileNoDisplay;
	}

	public void setPaymentAccount(List<PaymentAccount> paymentAccount) {
		this.paymentAccount = paymentAccount;
	}

	public void setSettleTime(String settleTime) {
		this.settleTime = settleTime;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

}

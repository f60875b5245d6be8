/*
 * Carries the data of one repayment request as strings: the amount in three forms, the chosen
 * repay mode and period, account and phone fields each paired with a display form, and a settle
 * time. It implements Serializable, so an instance can be written out as a whole. Every field is a
 * String, so nothing is parsed or checked here and callers convert amounts and dates themselves.
 */
package com.renvinix.hqt.repayloan.bean;

import java.io.Serializable;

public class CreateRepayValidate implements Serializable {
	/**
	 * Constant whose value is the simple class name. No member of this class reads it.
	 */
	public static final String CREATEREPAYVALIDATE = "CreateRepayValidate";
	/**
	 * Raw amount text. amountDisplay and amountUpper are separate strings set independently, so
	 * nothing keeps the three in agreement.
	 */
	private String amount;
	private String amountDisplay;
	private String amountUpper;
	private String appointDate;
	private String currentAccountDisplay;
	private String currentAccountId;
	/**
	 * 1:立即还款
	 * 2:次日还款
	 * 3：定时还款
	 */
	private String loanType;
	/**
	 * Label for loanType, set separately from it. The codes match the constants FORTHWITH, NEXTDAY
	 * and CONVENTION in LoanType.
	 */
	private String loanTypeName;
	private String mobileNo;
	private String mobileNoDisplay;
	private String paymentAccountDisplay;
	/**
	 * periodType and periodTypeName form another code and label pair stored side by side, with no
	 * cross-check between them.
	 */
	private String periodType;
	private String periodTypeName;
	private String settleTime;
	private String settleTimeDisplay;
	private String trustChannelId;

	public String getAmount() {
		return amount;
	}

	public String getAmountDisplay() {
		return amountDisplay;
	}

	public String getAmountUpper() {
		return amountUpper;
	}

	public String getAppointDate() {
		return appointDate;
	}

	public String getCurrentAccountDisplay() {
		return currentAccountDisplay;
	}

	public String getCurrentAccountId() {
		return currentAccountId;
	}

	public String getLoanType() {
		return loanType;
	}

	public String getLoanTypeName() {
		return loanTypeName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getMobileNoDisplay() {
		return mobileNoDisplay;
	}

	public String getPaymentAccountDisplay() {
		return paymentAccountDisplay;
	}

	public String getPeriodType() {
		return periodType;
	}

	public String getPeriodTypeName() {
		return periodTypeName;
	}

	public String getSettleTime() {
		return settleTime;
	}

	public String getSettleTimeDisplay() {
		return settleTimeDisplay;
	}

	public String getTrustChannelId() {
		return trustChannelId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmountDisplay(String amountDisplay) {
		this.amountDisplay = amountDisplay;
	}

	public void setAmountUpper(String amountUpper) {
		this.amountUpper = amountUpper;
	}

	public void setAppointDate(String appointDate) {
		this.appointDate = appointDate;
	}

	public void setCurrentAccountDisplay(String currentAccountDisplay) {
		this.currentAccountDisplay = currentAccountDisplay;
	}

	public void setCurrentAccountId(String currentAccountId) {
		this.currentAccountId = currentAccountId;
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

	public void setLoanTypeName(String loanTypeName) {
		this.loanTypeName = loanTypeName;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setMobileNoDisplay(String mobileNoDisplay) {
		this.mobileNoDisplay = mobileNoDisplay;
	}

	public void setPaymentAccountDisplay(String paymentAccountDisplay) {
		this.paymentAccountDisplay = paymentAccountDisplay;
	}

	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}

	public void setPeriodTypeName(String periodTypeName) {
		this.periodTypeName = periodTypeName;
	}

	public void setSettleTime(String settleTime) {
		this.settleTime = settleTime;
	}

	public void setSettleTimeDisplay(String settleTimeDisplay) {
		this.settleTimeDisplay = settleTimeDisplay;
	}

	public void setTrustChannelId(String trustChannelId) {
		this.trustChannelId = trustChannelId;
	}

}

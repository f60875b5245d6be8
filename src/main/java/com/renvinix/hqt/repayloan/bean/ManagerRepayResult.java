/*
 * Holds one repayment plan for display and management: amounts, dates and account numbers kept as
 * strings, several of them paired with a display form, plus a plan id and an edit flag. It is
 * Serializable and declares a string constant beside its fields. Only the edit flag is
 * interpreted: getCanEdit turns the stored code into a boolean, while every other getter returns
 * the stored string unchanged.
 */
package com.renvinix.hqt.repayloan.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ManagerRepayResult implements Serializable {
	/**
	 * String constant. Nothing in this class reads it.
	 */
	public static final String MANAGER_REPAY_RESULT = "managerRepayResult";
	private String amount;
	private String amountDisplay;
	private String amountUpper;
	private String appointDate;
	private String bankAccountShowNoDisplay;
	/**
	 * 1：可以
	 * 0：不可以
	 */
	private String canEdit;
	private String endDate;
	private String loanStateName;
	private String nextTradeDateDisplay;
	private String periodTypeName;
	private String planId;
	private String repayArriveDateDisplay;
	private String returnBankAccountShowNoDisplay;
	/**
	 * settleDate and settleDateDisplay are a raw and display pair set separately. startDate and
	 * endDate have no display form here.
	 */
	private String settleDate;
	private String settleDateDisplay;
	private String startDate;
	private String startRepayDateDisplay;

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

	public String getBankAccountShowNoDisplay() {
		return bankAccountShowNoDisplay;
	}

	/**
	 * Compares the raw code with "1" through TextUtils.equals, which accepts null. "1" gives true,
	 * while "0", null, "" or " 1" all give false. The getter returns boolean while setCanEdit
	 * takes a String, so the raw code cannot be read back from this object.
	 */
	public boolean getCanEdit() {
		return TextUtils.equals("1", canEdit);
	}

	public String getEndDate() {
		return endDate;
	}

	public String getLoanStateName() {
		return loanStateName;
	}

	public String getNextTradeDateDisplay() {
		return nextTradeDateDisplay;
	}

	public String getPeriodTypeName() {
		return periodTypeName;
	}

	public String getPlanId() {
		return planId;
	}

	public String getRepayArriveDateDisplay() {
		return repayArriveDateDisplay;
	}

	public String getReturnBankAccountShowNoDisplay() {
		return returnBankAccountShowNoDisplay;
	}

	public String getSettleDate() {
		return settleDate;
	}

	public String getSettleDateDisplay() {
		return settleDateDisplay;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStartRepayDateDisplay() {
		return startRepayDateDisplay;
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

	public void setBankAccountShowNoDisplay(String bankAccountShowNoDisplay) {
		this.bankAccountShowNoDisplay = bankAccountShowNoDisplay;
	}

	/**
	 * Stores the raw code without checking it. Any value other than "1" later reads as false.
	 */
	public void setCanEdit(String canEdit) {
		this.canEdit = canEdit;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setLoanStateName(String loanStateName) {
		this.loanStateName = loanStateName;
	}

	public void setNextTradeDateDisplay(String nextTradeDateDisplay) {
		this.nextTradeDateDisplay = nextTradeDateDisplay;
	}

	public void setPeriodTypeName(String periodTypeName) {
		this.periodTypeName = periodTypeName;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public void setRepayArriveDateDisplay(String repayArriveDateDisplay) {
		this.repayArriveDateDisplay = repayArriveDateDisplay;
	}

	public void setReturnBankAccountShowNoDisplay(
			String returnBankAccountShowNoDisplay) {
		this.returnBankAccountShowNoDisplay = returnBankAccountShowNoDisplay;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public void setSettleDateDisplay(String settleDateDisplay) {
		this.settleDateDisplay = settleDateDisplay;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStartRepayDateDisplay(String startRepayDateDisplay) {
		this.startRepayDateDisplay = startRepayDateDisplay;
	}

}

/*
 * Holds the result of validating a change to a plan: the plan id, the amount in four string forms,
 * an appointed date, and a settle time with its display form. It is a plain holder with no logic.
 * Unlike CreateRepayValidate and ManagerRepayResult, it is not Serializable.
 */
package com.renvinix.hqt.repayloan.bean;

public class ModifyValidateResult {
	private String amount;
	private String amountDisplay;
	/**
	 * Both amountInWords and amountUpper are kept. They are independent fields, and nothing here
	 * makes them equal.
	 */
	private String amountInWords;
	private String amountUpper;
	private String appointDate;
	private String planId;
	private String settleTimeValue;
	private String settleTimeValueDisplay;

	public String getAmount() {
		return amount;
	}

	public String getAmountDisplay() {
		return amountDisplay;
	}

	public String getAmountInWords() {
		return amountInWords;
	}

	public String getAmountUpper() {
		return amountUpper;
	}

	public String getAppointDate() {
		return appointDate;
	}

	public String getPlanId() {
		return planId;
	}

	public String getSettleTimeValue() {
		return settleTimeValue;
	}

	public String getSettleTimeValueDisplay() {
		return settleTimeValueDisplay;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmountDisplay(String amountDisplay) {
		this.amountDisplay = amountDisplay;
	}

	public void setAmountInWords(String amountInWords) {
		this.amountInWords = amountInWords;
	}

	public void setAmountUpper(String amountUpper) {
		this.amountUpper = amountUpper;
	}

	public void setAppointDate(String appointDate) {
		this.appointDate = appointDate;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public void setSettleTimeValue(String settleTimeValue) {
		this.settleTimeValue = settleTimeValue;
	}

	public void setSettleTimeValueDisplay(String settleTimeValueDisplay) {
		this.settleTimeValueDisplay = settleTimeValueDisplay;
	}

}

/*
 * Serializable holder for a validation outcome: a result string plus a repayment amount in raw and
 * display form, all plain strings stored and returned unchanged.
 */
package com.renvinix.hqt.creditcard.bean;

import java.io.Serializable;

public class CreditCardImRepayValidateResult implements Serializable {
	private static final long   serialVersionUID	= 12415675546754L;
	private String              repaymentAmount;
	private String              repaymentAmountDisplay;
	/**
	 * No values of result are checked here; callers interpret it, and it is null until set.
	 */
	private String              result;

	public String getRepaymentAmount() {
		return repaymentAmount;
	}

	public String getRepaymentAmountDisplay() {
		return repaymentAmountDisplay;
	}

	public String getResult() {
		return result;
	}

	public void setRepaymentAmount(String repaymentAmount) {
		this.repaymentAmount = repaymentAmount;
	}

	public void setRepaymentAmountDisplay(String repaymentAmountDisplay) {
		this.repaymentAmountDisplay = repaymentAmountDisplay;
	}

	public void setResult(String result) {
		this.result = result;
	}

}

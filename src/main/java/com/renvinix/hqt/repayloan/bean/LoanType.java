/*
 * Pairs a repay-mode code with its label as a selectable item, with one constant for each of the
 * three codes.
 */
package com.renvinix.hqt.repayloan.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

public class LoanType implements WheelItem {
	public static final String FORTHWITH = "1";
	public static final String NEXTDAY = "2";
	public static final String CONVENTION = "3";
	/**
	 * 1:立即还款
	 * 2:次日还款
	 * 3：定时还款
	 */
	private String loanTypeId;
	private String loanTypeName;

	public String getLoanTypeId() {
		return loanTypeId;
	}

	public String getLoanTypeName() {
		return loanTypeName;
	}

	public void setLoanTypeId(String loanTypeId) {
		this.loanTypeId = loanTypeId;
	}

	public void setLoanTypeName(String loanTypeName) {
		this.loanTypeName = loanTypeName;
	}

	/**
	 * Returns the label, not the code, so the text form shows loanTypeName. It is null if unset.
	 */
	@Override
	public String toString() {
		return loanTypeName;
	}
}

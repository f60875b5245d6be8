/*
 * Holds one account as a selectable item: five string fields with plain accessors, and a toString
 * that returns the display form of the account number.
 */
package com.renvinix.hqt.repayloan.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

public class CollectAccount implements WheelItem {
	private String bankAccountShowNo;
	private String bankAccountShowNoDisplay;
	private String bankCode;
	private String bankName;
	private String currentAccountId;

	public String getBankAccountShowNo() {
		return bankAccountShowNo;
	}

	public String getBankAccountShowNoDisplay() {
		return bankAccountShowNoDisplay;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCurrentAccountId() {
		return currentAccountId;
	}

	public void setBankAccountShowNo(String bankAccountShowNo) {
		this.bankAccountShowNo = bankAccountShowNo;
	}

	public void setBankAccountShowNoDisplay(String bankAccountShowNoDisplay) {
		this.bankAccountShowNoDisplay = bankAccountShowNoDisplay;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCurrentAccountId(String currentAccountId) {
		this.currentAccountId = currentAccountId;
	}

	/**
	 * Returns bankAccountShowNoDisplay rather than the raw number or the bank name. If that field
	 * was never set, the result is null, not an empty string.
	 */
	@Override
	public String toString() {
		return bankAccountShowNoDisplay;
	}

}

/*
 * Describes one payout account: third-party flag, bank code and name, the full and shown account
 * numbers, a display name and a default-account flag, all as strings. It implements WheelItem, and
 * toString returns the display name. A channel can also carry a nested returnAccounts list of the
 * same type plus the currently selected account id, so one response object can hold the whole list
 * of accounts and the current choice.
 */
package com.renvinix.hqt.redeem.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.util.List;

public class PayChannel implements WheelItem {
	
	private String thirdParty;
	
	private String bankCode;
	
	private String bankName;
	
	private String bankAccountNo;
	
	private String bankAccountShowNo;
	
	private String bankNameDisplay;

	private String defaultAccount;
	
	/**
	 * Nested channels of the same type; the setter stores the given list reference as is.
	 */
	private List<PayChannel> returnAccounts; 
	
	private String currentAccountId;

	public String getBankAccountNo() {
		return bankAccountNo;
	}

	public String getBankAccountShowNo() {
		return bankAccountShowNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankNameDisplay() {
		return bankNameDisplay;
	}

	public String getCurrentAccountId() {
		return currentAccountId;
	}

	public String getDefaultAccount() {
		return defaultAccount;
	}

	public List<PayChannel> getReturnAccounts() {
		return returnAccounts;
	}

	public String getThirdParty() {
		return thirdParty;
	}

	public void setBankAccountNo(String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
	}

	public void setBankAccountShowNo(String bankAccountShowNo) {
		this.bankAccountShowNo = bankAccountShowNo;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankNameDisplay(String bankNameDisplay) {
		this.bankNameDisplay = bankNameDisplay;
	}

	public void setCurrentAccountId(String currentAccountId) {
		this.currentAccountId = currentAccountId;
	}

	public void setDefaultAccount(String defaultAccount) {
		this.defaultAccount = defaultAccount;
	}

	public void setReturnAccounts(List<PayChannel> returnAccounts) {
		this.returnAccounts = returnAccounts;
	}

	public void setThirdParty(String thirdParty) {
		this.thirdParty = thirdParty;
	}
	
	/**
	 * Returns bankNameDisplay unchanged, so a channel whose display name was never set yields null
	 * here.
	 */
	@Override
	public String toString() {
		return bankNameDisplay;
	}

}

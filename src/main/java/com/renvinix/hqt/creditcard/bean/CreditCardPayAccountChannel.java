/*
 * Serializable WheelItem describing one payment account: its id, name, number, the number's
 * display form, a fund code and an available volume, all strings. toString returns
 * paymentAccountNoDisplay as is, so it is null until that field is set.
 */
package com.renvinix.hqt.creditcard.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;

public class CreditCardPayAccountChannel implements Serializable, WheelItem {
	private static final long serialVersionUID = 2834689123L;
	/**
	 * Stored as text and never parsed here; callers that compare it with an amount must convert it
	 * first.
	 */
	private String           availableVolume;
	private String           fundCode;
	private String           paymentAccountID;
	private String           paymentAccountName;
	private String           paymentAccountNo;
	private String           paymentAccountNoDisplay;

	public String getAvailableVolume() {
		return availableVolume;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getPaymentAccountID() {
		return paymentAccountID;
	}

	public String getPaymentAccountName() {
		return paymentAccountName;
	}

	public String getPaymentAccountNo() {
		return paymentAccountNo;
	}

	public String getPaymentAccountNoDisplay() {
		return paymentAccountNoDisplay;
	}

	/**
	 * The argument is matched against paymentAccountID, not paymentAccountNo, using case-sensitive
	 * equals. A null argument returns false, but paymentAccountID must already be set, because
	 * equals is called on it. Example: an ID of "A1" with argument "A1" gives true, and with "a1"
	 * gives false.
	 */
	public boolean isSamePayAccountChannelWithTrustChannelId(String paymentAccountNo) {
		if (paymentAccountNo == null) {
			return false;
		}
		return this.paymentAccountID.equals(paymentAccountNo);
	}

	public void setAvailableVolume(String availableVolume) {
		this.availableVolume = availableVolume;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setPaymentAccountID(String paymentAccountID) {
		this.paymentAccountID = paymentAccountID;
	}

	public void setPaymentAccountName(String paymentAccountName) {
		this.paymentAccountName = paymentAccountName;
	}

	public void setPaymentAccountNo(String paymentAccountNo) {
		this.paymentAccountNo = paymentAccountNo;
	}

	public void setPaymentAccountNoDisplay(String paymentAccountNoDisplay) {
		this.paymentAccountNoDisplay = paymentAccountNoDisplay;
	}


	@Override
	public String toString() {
		return getPaymentAccountNoDisplay();
	}

}

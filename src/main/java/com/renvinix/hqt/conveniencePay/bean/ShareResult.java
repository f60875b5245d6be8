/*
 * One payment option with a bank name and code, two account-number fields, and payment method,
 * payment account and trust channel ids. BillGroupResult keeps a list of these next to its bills.
 */
package com.renvinix.hqt.conveniencePay.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;

public class ShareResult  implements Serializable,WheelItem{

	private String paymentMethodId;
	private String bankName;
	/**
	 * There are two account-number fields; toString uses only the Display one, so
	 * bankAccountShowNo has no effect on the text form.
	 */
	private String bankAccountShowNo;
	private String bankAccountShowNoDisplay;
	private String bankCode;
	private String trustChannelId;
	/**
	 * Every id is kept as a string and never checked, so an id that was never set stays null.
	 */
	private String paymentAccountId;
	
	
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
	public String getPaymentAccountId() {
		return paymentAccountId;
	}
	public String getPaymentMethodId() {
		return paymentMethodId;
	}
	public String getTrustChannelId() {
		return trustChannelId;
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
	public void setPaymentAccountId(String paymentAccountId) {
		this.paymentAccountId = paymentAccountId;
	}
	public void setPaymentMethodId(String paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}
	public void setTrustChannelId(String trustChannelId) {
		this.trustChannelId = trustChannelId;
	}
	@Override
	public String toString() {
		// The text form is the display account number alone, so two options with the same display
		// number print alike even when their bank or ids differ, and an unset display number
		// yields null.
		return bankAccountShowNoDisplay;
	}
	
}

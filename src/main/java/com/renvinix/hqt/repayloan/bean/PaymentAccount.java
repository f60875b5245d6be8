/*
 * Describes one source account as a selectable item, with all fields as strings: bank details, an
 * available volume with its display form, a fund code, a payment method id, a trade account number
 * and a channel id. toString returns the account's display number, so the item's text form shows
 * that string while the other fields travel with it for later use.
 */
package com.renvinix.hqt.repayloan.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

public class PaymentAccount implements WheelItem {
	/**
	 * Raw available volume as text. It is not parsed, so a caller comparing it with an amount must
	 * convert it first.
	 */
	private String availableVolume;
	private String availableVolumeDisplay;
	private String bankAccountName;
	private String bankAccountShowNo;
	private String bankAccountShowNoDisplay;
	private String bankCode;
	private String bankName;
	private String fundCode;
	/**
	 * paymentMethodId, tradeAccountNo and trustChannelId are stored as given. trustChannelId
	 * shares its name with the field in CreateRepayValidate.
	 */
	private String paymentMethodId;
	private String tradeAccountNo;
	private String trustChannelId;

	public String getAvailableVolume() {
		return availableVolume;
	}

	public String getAvailableVolumeDisplay() {
		return availableVolumeDisplay;
	}

	public String getBankAccountName() {
		return bankAccountName;
	}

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

	public String getFundCode() {
		return fundCode;
	}

	public String getPaymentMethodId() {
		return paymentMethodId;
	}

	public String getTradeAccountNo() {
		return tradeAccountNo;
	}

	public String getTrustChannelId() {
		return trustChannelId;
	}

	public void setAvailableVolume(String availableVolume) {
		this.availableVolume = availableVolume;
	}

	public void setAvailableVolumeDisplay(String availableVolumeDisplay) {
		this.availableVolumeDisplay = availableVolumeDisplay;
	}

	public void setBankAccountName(String bankAccountName) {
		this.bankAccountName = bankAccountName;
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

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setPaymentMethodId(String paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}

	public void setTradeAccountNo(String tradeAccountNo) {
		this.tradeAccountNo = tradeAccountNo;
	}

	public void setTrustChannelId(String trustChannelId) {
		this.trustChannelId = trustChannelId;
	}

	/**
	 * Same text rule as CollectAccount: returns the display number, or null if unset.
	 */
	@Override
	public String toString() {
		return bankAccountShowNoDisplay;
	}

}

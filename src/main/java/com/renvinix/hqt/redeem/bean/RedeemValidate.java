/*
 * Carries the details of a redemption awaiting confirmation as strings: amount and its upper form,
 * fund code and name, the target account id and display name, trust channel, rate, and
 * large-redemption type and mark. It is Serializable, and REDEEM_VALIDATE is a public string
 * constant for callers. The quick-redeem flag can be read in two ways: getQuickRedeem returns the
 * raw string, and getCanQuickRedeem compares it with QUICK_REDEEM.
 */
package com.renvinix.hqt.redeem.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class RedeemValidate implements Serializable {
	
	public static final String REDEEM_VALIDATE = "redeemValidate";
	
	/**
	 * The flag value that marks a quick redemption, compared null-safely in getCanQuickRedeem.
	 */
	private static final String QUICK_REDEEM = "1";
	
	private static final String REDEEM = "0";
	
	private String amount;
	
	private String fundName;
	
	private String amountUpper;
	
	private String currentAccountId;
	
	private String bankNameDisplay;
	
	private String isQuickRedeem;
	
	private String trustChannelId;
	
	private String trustChannelName;
	
	private String fundCode;
	
	private String rate;
	
	private String largeRedeemType;
	
	private String largeRedeemTypeMark;

	public String getAmount() {
		return amount;
	}

	public String getAmountUpper() {
		return amountUpper;
	}
	
	public String getBankNameDisplay() {
		return bankNameDisplay;
	}
	
	/**
	 * True only for "1"; null, "0" or any other value yields false.
	 */
	public boolean getCanQuickRedeem() {
		return TextUtils.equals(QUICK_REDEEM, isQuickRedeem);
	}
	
	public String getCurrentAccountId() {
		return currentAccountId;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getFundName() {
		return fundName;
	}
	
	public String getLargeRedeemType() {
		return largeRedeemType;
	}
	
	public String getLargeRedeemTypeMark() {
		return largeRedeemTypeMark;
	}
	
	/**
	 * Returns the stored flag string unchanged, or null if it is unset; use getCanQuickRedeem for
	 * a boolean.
	 */
	public String getQuickRedeem() {
		return isQuickRedeem;
	}

	public String getRate() {
		return rate;
	}

	public String getTrustChannelId() {
		return trustChannelId;
	}
	
	public String getTrustChannelName() {
		return trustChannelName;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmountUpper(String amountUpper) {
		this.amountUpper = amountUpper;
	}

	public void setBankNameDisplay(String bankNameDisplay) {
		this.bankNameDisplay = bankNameDisplay;
	}

	public void setCurrentAccountId(String currentAccountId) {
		this.currentAccountId = currentAccountId;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setLargeRedeemType(String largeRedeemType) {
		this.largeRedeemType = largeRedeemType;
	}

	public void setLargeRedeemTypeMark(String largeRedeemTypeMark) {
		this.largeRedeemTypeMark = largeRedeemTypeMark;
	}

	/**
	 * Stores the raw flag, so "1" makes getCanQuickRedeem true.
	 */
	public void setQuickRedeem(String isQuickRedeem) {
		this.isQuickRedeem = isQuickRedeem;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setTrustChannelId(String trustChannelId) {
		this.trustChannelId = trustChannelId;
	}

	public void setTrustChannelName(String trustChannelName) {
		this.trustChannelName = trustChannelName;
	}

}

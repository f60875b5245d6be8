/*
 * Holds one fund position the user may redeem: fund name, trust channel, balance, available volume
 * and payable profit. Balance and volume each have a raw string and a display string. Two string
 * flags are exposed as booleans, and each is true only when the stored value equals "1". The class
 * is Serializable.
 */
package com.renvinix.hqt.redeem.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class RedeemFund implements Serializable {
	
	private String redeem;
	
	private String balance;
	
	private String balanceDisplay;
	
	private String payableProfit;
	
	private String trustChannelId;
	
	private String trustChannelName;
	
	private String fundName;
	
	private String availableVolume;
	
	private String availableVolumeDisplay;
	
	/**
	 * Raw flag string, read as a boolean by getQuickRedeem.
	 */
	private String isQuickRedeem;

	public String getAvailableVolume() {
		return availableVolume;
	}

	public String getAvailableVolumeDisplay() {
		return availableVolumeDisplay;
	}

	public String getBalance() {
		return balance;
	}

	public String getBalanceDisplay() {
		return balanceDisplay;
	}

	public String getFundName() {
		return fundName;
	}

	public String getPayableProfit() {
		return payableProfit;
	}

	/**
	 * 是否支持快速赎回
	 */
	public boolean getQuickRedeem() {
		// TextUtils.equals is null-safe, so an unset flag gives false rather than throwing; "1"
		// gives true and "0" or "" gives false.
		return TextUtils.equals("1", isQuickRedeem);
	}

	public String getRedeem() {
		return redeem;
	}

	public String getTrustChannelId() {
		return trustChannelId;
	}

	public String getTrustChannelName() {
		return trustChannelName;
	}

	/**
	 * 是否可以赎回
	 */
	public boolean isCanRedeem() {
		// Same rule as getQuickRedeem: "1" means redeemable, and anything else, including null,
		// means not.
		return TextUtils.equals("1", redeem);
	}

	public void setAvailableVolume(String availableVolume) {
		this.availableVolume = availableVolume;
	}

	public void setAvailableVolumeDisplay(String availableVolumeDisplay) {
		this.availableVolumeDisplay = availableVolumeDisplay;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setBalanceDisplay(String balanceDisplay) {
		this.balanceDisplay = balanceDisplay;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setPayableProfit(String payableProfit) {
		this.payableProfit = payableProfit;
	}

	/**
	 * Stores the raw string, which getQuickRedeem later reads as a boolean, so passing "1" makes
	 * it return true.
	 */
	public void setQuickRedeem(String isQuickRedeem) {
		this.isQuickRedeem = isQuickRedeem;
	}

	public void setRedeem(String redeem) {
		this.redeem = redeem;
	}

	public void setTrustChannelId(String trustChannelId) {
		this.trustChannelId = trustChannelId;
	}

	public void setTrustChannelName(String trustChannelName) {
		this.trustChannelName = trustChannelName;
	}

}

/*
 * Serializable record of one plan history entry, with fund, channels, state, amount, volume, date
 * and plan id. Every value is a String, unlike ExecuteHistory, which holds the amount and volume
 * as Double and the date as a Date.
 */
package com.renvinix.hqt.planBalance.bean;

import java.io.Serializable;

public class PlanHistoryItem implements Serializable {
	private String capitalState;
	private String fundCode;
	private String fundName;
	private String paymentChannelName;
	/**
	 * Amount and volume are kept as received text, so any sum or comparison needs parsing first,
	 * and an unset value is null.
	 */
	private String tradeAmount;
	/**
	 * The date string is stored unparsed, so its format depends on whatever sets it.
	 */
	private String tradeDate;
	private String tradePlanId;
	private String tradeVolume;
	private String trustChannelName;

	public String getCapitalState() {
		return capitalState;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public String getPaymentChannelName() {
		return paymentChannelName;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public String getTradePlanId() {
		return tradePlanId;
	}

	public String getTradeVolume() {
		return tradeVolume;
	}

	public String getTrustChannelName() {
		return trustChannelName;
	}

	public void setCapitalState(String capitalState) {
		this.capitalState = capitalState;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setPaymentChannelName(String paymentChannelName) {
		this.paymentChannelName = paymentChannelName;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setTradePlanId(String tradePlanId) {
		this.tradePlanId = tradePlanId;
	}

	public void setTradeVolume(String tradeVolume) {
		this.tradeVolume = tradeVolume;
	}

	public void setTrustChannelName(String trustChannelName) {
		this.trustChannelName = trustChannelName;
	}
}

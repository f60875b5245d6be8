/*
 * Serializable record of one executed plan trade, with its fund, channels, amount, volume and
 * date. It carries the same fields as PlanHistoryItem except fundCode, but amount and volume are
 * held as Double and the date as a Date rather than as strings.
 */
package com.renvinix.hqt.planBalance.bean;

import java.io.Serializable;
import java.util.Date;

public class ExecuteHistory implements Serializable {
	private String capitalState;
    private String fundName;
    private String paymentChannelName;
    /**
     * A boxed Double stays null until set, and unboxing it into a double then throws
     * NullPointerException; tradeVolume behaves the same way.
     */
    private Double tradeAmount;
    /**
     * Date is mutable, and both the getter and the setter share the caller's instance, so changing
     * it changes this record.
     */
    private Date tradeDate;
    private String tradePlanId;
    private Double tradeVolume;
    private String trustChannelName;

	public String getCapitalState() {
		return capitalState;
	}

	public String getFundName() {
		return fundName;
	}

	public String getPaymentChannelName() {
		return paymentChannelName;
	}

	public Double getTradeAmount() {
		return tradeAmount;
	}

	public Date getTradeDate() {
		return tradeDate;
	}

	public String getTradePlanId() {
		return tradePlanId;
	}

	public Double getTradeVolume() {
		return tradeVolume;
	}

	public String getTrustChannelName() {
		return trustChannelName;
	}

	public void setCapitalState(String capitalState) {
		this.capitalState = capitalState;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setPaymentChannelName(String paymentChannelName) {
		this.paymentChannelName = paymentChannelName;
	}

	public void setTradeAmount(Double tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public void setTradeDate(Date tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setTradePlanId(String tradePlanId) {
		this.tradePlanId = tradePlanId;
	}

	public void setTradeVolume(Double tradeVolume) {
		this.tradeVolume = tradeVolume;
	}

	public void setTrustChannelName(String trustChannelName) {
		this.trustChannelName = trustChannelName;
	}

}

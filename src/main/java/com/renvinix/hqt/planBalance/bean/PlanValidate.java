/*
 * Holds the checked values of a balance plan. Only planId and the trust channel id and name have
 * setters, so those three can be filled in on the client after the reply. The other fields keep
 * whatever values they were filled with, and each display field sits beside a raw field of the
 * same base name.
 */
package com.renvinix.hqt.planBalance.bean;

import java.io.Serializable;

/**
 * The checked plan values, shown on the confirm screen and sent back with the submit.
 */
public class PlanValidate implements Serializable {

	/**
	 * Fixed at 1 so the serialized form stays readable as long as the fields keep their names and
	 * types.
	 */
	private static final long serialVersionUID = 1L;

	private String buckleMoney;
	private String nextTradeDate;
	private String remainAmount;
	private String remainAmountDisplay;
	private String tradeDates;
	private String tradeDatesDisplay;
	private String periodType;
	private String planId;
	private String trustChannelId;
	private String trustChannelName;

	public String getBuckleMoney() {
		return buckleMoney;
	}

	public String getNextTradeDate() {
		return nextTradeDate;
	}

	public String getRemainAmount() {
		return remainAmount;
	}

	public String getRemainAmountDisplay() {
		return remainAmountDisplay;
	}

	public String getTradeDates() {
		return tradeDates;
	}

	public String getTradeDatesDisplay() {
		return tradeDatesDisplay;
	}

	public String getPeriodType() {
		return periodType;
	}

	public String getPlanId() {
		return planId;
	}

	public String getTrustChannelId() {
		return trustChannelId;
	}

	public String getTrustChannelName() {
		return trustChannelName;
	}

	/**
	 * One of three values that can be set on the client rather than taken only from the reply.
	 */
	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public void setTrustChannelId(String trustChannelId) {
		this.trustChannelId = trustChannelId;
	}

	public void setTrustChannelName(String trustChannelName) {
		this.trustChannelName = trustChannelName;
	}
}

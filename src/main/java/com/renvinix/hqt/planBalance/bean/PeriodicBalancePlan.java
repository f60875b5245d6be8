/*
 * Plain data holder for a periodic balance plan: its fund, channels, dates, amount limits,
 * remaining amount and trade days. Every value except tradeDates is held as a String, and nothing
 * here parses or checks the values. Unlike PlanBalanceInfo it is not Serializable, so it cannot be
 * passed as a Serializable intent extra, and it has no boolean flag getters.
 */
package com.renvinix.hqt.planBalance.bean;

public class PeriodicBalancePlan  {
	private String actualEndDate;

    private String currentWorkDay;

    /**
     * Kept as a raw string; no getter turns it into a boolean the way PlanBalanceInfo does with
     * canModify.
     */
    private String editFlag;

    private String endDate;

    private String fundCode;

    private String fundName;

    private String fundShareClassName;

    /**
     * highAmount and lowAmount are separate strings with no check that low is at most high;
     * callers must parse them before comparing.
     */
    private String highAmount;

    private String lowAmount;

    private String nextTradeDate;

    private String paymentChannelName;

    private String periodType;

    private String planId;

    private String planName;

    /**
     * remainAmount and remainAmountString are set separately and neither is derived from the
     * other, so updating one leaves the other stale.
     */
    private String remainAmount;

    private String remainAmountString;

    private String startAmountString;

    private String startDate;

    /**
     * Trade days are numbers here, while PlanBalanceInfo keeps them as a single string plus a
     * display form.
     */
    private int[] tradeDates;

    private String trustChannelName;

	public String getActualEndDate() {
		return actualEndDate;
	}

	public String getCurrentWorkDay() {
		return currentWorkDay;
	}

	public String getEditFlag() {
		return editFlag;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public String getFundShareClassName() {
		return fundShareClassName;
	}

	public String getHighAmount() {
		return highAmount;
	}

	public String getLowAmount() {
		return lowAmount;
	}

	public String getNextTradeDate() {
		return nextTradeDate;
	}

	public String getPaymentChannelName() {
		return paymentChannelName;
	}

	public String getPeriodType() {
		return periodType;
	}

	public String getPlanId() {
		return planId;
	}

	public String getPlanName() {
		return planName;
	}

	public String getRemainAmount() {
		return remainAmount;
	}

	public String getRemainAmountString() {
		return remainAmountString;
	}

	public String getStartAmountString() {
		return startAmountString;
	}

	public String getStartDate() {
		return startDate;
	}

	/**
	 * Returns the stored array itself, so a caller that edits its elements changes this plan.
	 */
	public int[] getTradeDates() {
		return tradeDates;
	}

	public String getTrustChannelName() {
		return trustChannelName;
	}

	public void setActualEndDate(String actualEndDate) {
		this.actualEndDate = actualEndDate;
	}

	public void setCurrentWorkDay(String currentWorkDay) {
		this.currentWorkDay = currentWorkDay;
	}

	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setFundShareClassName(String fundShareClassName) {
		this.fundShareClassName = fundShareClassName;
	}

	public void setHighAmount(String highAmount) {
		this.highAmount = highAmount;
	}

	public void setLowAmount(String lowAmount) {
		this.lowAmount = lowAmount;
	}

	public void setNextTradeDate(String nextTradeDate) {
		this.nextTradeDate = nextTradeDate;
	}

	public void setPaymentChannelName(String paymentChannelName) {
		this.paymentChannelName = paymentChannelName;
	}

	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public void setRemainAmount(String remainAmount) {
		this.remainAmount = remainAmount;
	}

	public void setRemainAmountString(String remainAmountString) {
		this.remainAmountString = remainAmountString;
	}

	public void setStartAmountString(String startAmountString) {
		this.startAmountString = startAmountString;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * Keeps the caller's array rather than a copy, so later edits to that array show up here.
	 */
	public void setTradeDates(int[] tradeDates) {
		this.tradeDates = tradeDates;
	}

	public void setTrustChannelName(String trustChannelName) {
		this.trustChannelName = trustChannelName;
	}
}

/*
 * Serializable data for one balance plan, and the object passed between screens under the
 * "planBalanceInfo" extra. Every field is a String. Several values come as a raw field plus a
 * matching ready-to-show field, such as remainAmount and remainAmountDisplay, and nothing keeps
 * each pair in step. canModify and canStop are stored as strings, but their getters return
 * booleans, which BalancePlansAdapter uses to enable the row buttons.
 */
package com.renvinix.hqt.planBalance.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PlanBalanceInfo implements Serializable {

	private String actualEndDate;
	/**
	 * Raw flag string; only the exact value "1" counts as true through getCanModify, and canStop
	 * works the same way.
	 */
	private String canModify;
	private String canStop;
	private String currentWorkDay;
	private String editFlag;
	private String endDate;
	private String fundCode;
	private String fundName;
	private String highAmount;
	private String lowAmount;
	private String markedWords;
	private String nextTradeDate;
	private String periodType;
	private String periodTypeDisplay;
	private String planId;
	private String planName;
	private String remainAmount;
	/**
	 * Preformatted text shown by the list and the stop screen; it is set on its own and not
	 * computed from remainAmount.
	 */
	private String remainAmountDisplay;
	private String shareClassName;
	private String startDate;
	private String startMonth;
	private String tradeAmount;
	private String tradeAmountDisplay;
	/**
	 * Raw trade days as one string; tradeDatesDisplay is the form shown on the stop screen, and
	 * PeriodicBalancePlan holds the same idea as an int array.
	 */
	private String tradeDates;
	private String tradeDatesDisplay;
	private String trustChannelId;
	private String trustChannelName;

	public String getActualEndDate() {
		return actualEndDate;
	}

	/**
	 * TextUtils.equals accepts nulls, so an unset flag gives false rather than an exception; "1"
	 * gives true, while "0", "true" or " 1" give false.
	 */
	public boolean getCanModify() {
		return TextUtils.equals("1", canModify);
	}

	/**
	 * Same rule as getCanModify: anything but exactly "1", including null, disables stopping.
	 */
	public boolean getCanStop() {
			return TextUtils.equals("1", canStop);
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

	public String getHighAmount() {
		return highAmount;
	}

	public String getLowAmount() {
		return lowAmount;
	}

	public String getMarkedWords() {
		return markedWords;
	}

	public String getNextTradeDate() {
		return nextTradeDate;
	}

	public String getPeriodType() {
		return periodType;
	}

	public String getPeriodTypeDisplay() {
		return periodTypeDisplay;
	}

	/**
	 * Sent as the "planId" parameter of the stop request.
	 */
	public String getPlanId() {
		return planId;
	}

	public String getPlanName() {
		return planName;
	}

	public String getRemainAmount() {
		return remainAmount;
	}

	public String getRemainAmountDisplay() {
		return remainAmountDisplay;
	}

	public String getShareClassName() {
		return shareClassName;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStartMonth() {
		return startMonth;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public String getTradeAmountDisplay() {
		return tradeAmountDisplay;
	}

	public String getTradeDates() {
		return tradeDates;
	}

	public String getTradeDatesDisplay() {
		return tradeDatesDisplay;
	}

	public String getTrustChannelId() {
		return trustChannelId;
	}

	public String getTrustChannelName() {
		return trustChannelName;
	}

	public void setActualEndDate(String actualEndDate) {
		this.actualEndDate = actualEndDate;
	}

	/**
	 * The setter takes the raw string while the getter returns a boolean, so reading a value back
	 * does not return what was set.
	 */
	public void setCanModify(String canModify) {
		this.canModify = canModify;
	}

	public void setCanStop(String canStop) {
		this.canStop = canStop;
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

	public void setHighAmount(String highAmount) {
		this.highAmount = highAmount;
	}

	public void setLowAmount(String lowAmount) {
		this.lowAmount = lowAmount;
	}

	public void setMarkedWords(String markedWords) {
		this.markedWords = markedWords;
	}

	public void setNextTradeDate(String nextTradeDate) {
		this.nextTradeDate = nextTradeDate;
	}

	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}

	public void setPeriodTypeDisplay(String periodTypeDisplay) {
		this.periodTypeDisplay = periodTypeDisplay;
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

	public void setRemainAmountDisplay(String remainAmountDisplay) {
		this.remainAmountDisplay = remainAmountDisplay;
	}

	public void setShareClassName(String shareClassName) {
		this.shareClassName = shareClassName;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStartMonth(String startMonth) {
		this.startMonth = startMonth;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public void setTradeAmountDisplay(String tradeAmountDisplay) {
		this.tradeAmountDisplay = tradeAmountDisplay;
	}

	public void setTradeDates(String tradeDates) {
		this.tradeDates = tradeDates;
	}

	public void setTradeDatesDisplay(String tradeDatesDisplay) {
		this.tradeDatesDisplay = tradeDatesDisplay;
	}

	public void setTrustChannelId(String trustChannelId) {
		this.trustChannelId = trustChannelId;
	}

	public void setTrustChannelName(String trustChannelName) {
		this.trustChannelName = trustChannelName;
	}

	

}

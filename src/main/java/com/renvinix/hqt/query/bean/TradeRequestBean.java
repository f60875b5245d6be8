/*
 * Carries one trade application record as plain string fields with matching getters and setters,
 * and each getter returns the stored value unchanged, null included. Only getTypeLable derives
 * anything: it picks a label from businessCode and businessName, so those two must be set before
 * it is called. Instances are Serializable and make up the list held by TradeRequestPageBean.
 */
package com.renvinix.hqt.query.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TradeRequestBean implements Serializable {
	/**
	 * Fixed version stamp for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 12681923045634L;
	
	/**
	 * Public static string holding the class's simple name.
	 */
	public static String TRADE_REQUEST_BEAN = "TradeRequestBean";

	/**
	 * 交易申请内容
	 */
	private String applicationAmount;
	/**
	 * businessCode is the only field getTypeLable tests; the codes T036, T037 and T038 switch the
	 * label away from businessName.
	 */
	private String businessCode;
	private String businessDate;
	private String businessDay;
	private String businessName;
	private String businessTime;
	private String canceledBusinessName;
	private String canceledRequestId;
	private String capitalChannelName;
	private String capitalStateFolkName;
	private String confirmStateName;

	/**
	 * Every field is a String, amounts and times included, so this class does no parsing or number
	 * formatting.
	 */
	private String currencyName;
	private String debitTime;
	private String dividendMethod;
	private String fundCode;
	private String fundName;
	private String fundShareClassName;
	private String largeRedemptionName;
	private String paymentChannelName;
	private String paymentTime;
	private String paymentWayName;
	private String remainAmount;
	private String requestWorkDay;
	private String resultMessage;
	private String returnAccountNo;
	private String returnBankName;
	private String riskRearingControlFlagName;
	private String taAccountNo;
	private String taConfirmStateName;
	private String targetDistributorName;
	private String targetFundCode;
	private String targetFundName;
	private String targetStationId;

	/**
	 * tragetFundShareClassName keeps this spelling in its getter and setter as well, so renaming
	 * it means changing all three together.
	 */
	private String tradeDate;
	private String tradePlanId;
	private String tradeRequestId;
	private String tradeVolume;
	private String tragetFundShareClassName;
	private String trustChannelId;
	private String trustChannelName;

	/**
	 * Like every getter here, returns the field with no null or empty fallback, unlike
	 * IncomeBean's getters, which substitute "0".
	 */
	public String getApplicationAmount() {
		return applicationAmount;
	}

	/**
	 * Returns the raw code that getTypeLable compares, unchanged even when it is one of the
	 * special codes.
	 */
	public String getBusinessCode() {
		return businessCode;
	}

	public String getBusinessDate() {
		return businessDate;
	}

	public String getBusinessDay() {
		return businessDay;
	}

	/**
	 * Returns businessName as stored, whereas getTypeLable may replace it with a fixed label.
	 */
	public String getBusinessName() {
		return businessName;
	}

	public String getBusinessTime() {
		return businessTime;
	}

	public String getCanceledBusinessName() {
		return canceledBusinessName;
	}

	public String getCanceledRequestId() {
		return canceledRequestId;
	}

	public String getCapitalChannelName() {
		return capitalChannelName;
	}

	public String getCapitalStateFolkName() {
		return capitalStateFolkName;
	}

	public String getConfirmStateName() {
		return confirmStateName;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public String getDebitTime() {
		return debitTime;
	}

	public String getDividendMethod() {
		return dividendMethod;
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

	public String getLargeRedemptionName() {
		return largeRedemptionName;
	}

	public String getPaymentChannelName() {
		return paymentChannelName;
	}

	public String getPaymentTime() {
		return paymentTime;
	}

	public String getPaymentWayName() {
		return paymentWayName;
	}

	/**
	 * Returns remainAmount as the raw string with no default, so an empty or null value passes
	 * straight to the caller.
	 */
	public String getRemainAmount() {
		return remainAmount;
	}

	public String getRequestWorkDay() {
		return requestWorkDay;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public String getReturnAccountNo() {
		return returnAccountNo;
	}

	public String getReturnBankName() {
		return returnBankName;
	}

	public String getRiskRearingControlFlagName() {
		return riskRearingControlFlagName;
	}

	public String getTaAccountNo() {
		return taAccountNo;
	}

	public String getTaConfirmStateName() {
		return taConfirmStateName;
	}

	public String getTargetDistributorName() {
		return targetDistributorName;
	}

	public String getTargetFundCode() {
		return targetFundCode;
	}

	public String getTargetFundName() {
		return targetFundName;
	}

	public String getTargetStationId() {
		return targetStationId;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public String getTradePlanId() {
		return tradePlanId;
	}

	public String getTradeRequestId() {
		return tradeRequestId;
	}

	/**
	 * tradeVolume, like applicationAmount, stays a string; no numeric check happens when it is set
	 * or read.
	 */
	public String getTradeVolume() {
		return tradeVolume;
	}

	public String getTragetFundShareClassName() {
		return tragetFundShareClassName;
	}

	public String getTrustChannelId() {
		return trustChannelId;
	}

	public String getTrustChannelName() {
		return trustChannelName;
	}

	/**
	 * Returns a fixed label string when businessCode equals exactly T036, T037 or T038, and
	 * businessName otherwise. For example, businessCode "T037" with businessName "X" gives the
	 * fixed label, while "T040" gives "X". TextUtils.equals accepts null on either side, so a null
	 * businessCode falls through and returns businessName, which may itself be null. Matching is
	 * case-sensitive, so "t036" is not a special code.
	 */
	public String getTypeLable() {
		if (TextUtils.equals("T036", businessCode)||TextUtils.equals("T037", businessCode)||TextUtils.equals("T038", businessCode)) {
			return "转出基金名称";
		}
		return businessName;
	}

	public void setApplicationAmount(String applicationAmount) {
		this.applicationAmount = applicationAmount;
	}

	/**
	 * Stored without validation; it decides getTypeLable's result, so setting it after
	 * businessName still changes the label.
	 */
	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}

	public void setBusinessDay(String businessDay) {
		this.businessDay = businessDay;
	}

	/**
	 * Becomes the label from getTypeLable for any code other than T036, T037 or T038.
	 */
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}

	public void setCanceledBusinessName(String canceledBusinessName) {
		this.canceledBusinessName = canceledBusinessName;
	}

	public void setCanceledRequestId(String canceledRequestId) {
		this.canceledRequestId = canceledRequestId;
	}

	public void setCapitalChannelName(String capitalChannelName) {
		this.capitalChannelName = capitalChannelName;
	}

	public void setCapitalStateFolkName(String capitalStateFolkName) {
		this.capitalStateFolkName = capitalStateFolkName;
	}

	public void setConfirmStateName(String confirmStateName) {
		this.confirmStateName = confirmStateName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setDebitTime(String debitTime) {
		this.debitTime = debitTime;
	}

	public void setDividendMethod(String dividendMethod) {
		this.dividendMethod = dividendMethod;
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

	public void setLargeRedemptionName(String largeRedemptionName) {
		this.largeRedemptionName = largeRedemptionName;
	}

	public void setPaymentChannelName(String paymentChannelName) {
		this.paymentChannelName = paymentChannelName;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}

	public void setPaymentWayName(String paymentWayName) {
		this.paymentWayName = paymentWayName;
	}

	/**
	 * Accepts any string, including null or empty, and getRemainAmount hands it back unchanged.
	 */
	public void setRemainAmount(String remainAmount) {
		this.remainAmount = remainAmount;
	}

	public void setRequestWorkDay(String requestWorkDay) {
		this.requestWorkDay = requestWorkDay;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public void setReturnAccountNo(String returnAccountNo) {
		this.returnAccountNo = returnAccountNo;
	}

	public void setReturnBankName(String returnBankName) {
		this.returnBankName = returnBankName;
	}

	public void setRiskRearingControlFlagName(String riskRearingControlFlagName) {
		this.riskRearingControlFlagName = riskRearingControlFlagName;
	}

	public void setTaAccountNo(String taAccountNo) {
		this.taAccountNo = taAccountNo;
	}

	public void setTaConfirmStateName(String taConfirmStateName) {
		this.taConfirmStateName = taConfirmStateName;
	}

	public void setTargetDistributorName(String targetDistributorName) {
		this.targetDistributorName = targetDistributorName;
	}

	public void setTargetFundCode(String targetFundCode) {
		this.targetFundCode = targetFundCode;
	}

	public void setTargetFundName(String targetFundName) {
		this.targetFundName = targetFundName;
	}

	public void setTargetStationId(String targetStationId) {
		this.targetStationId = targetStationId;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setTradePlanId(String tradePlanId) {
		this.tradePlanId = tradePlanId;
	}

	/**
	 * No uniqueness or format check is made here, so two beans may hold the same tradeRequestId.
	 */
	public void setTradeRequestId(String tradeRequestId) {
		this.tradeRequestId = tradeRequestId;
	}

	public void setTradeVolume(String tradeVolume) {
		this.tradeVolume = tradeVolume;
	}

	/**
	 * Uses the spelling traget, matching its field and getter, not the target prefix of the
	 * neighbouring target fields.
	 */
	public void setTragetFundShareClassName(String tragetFundShareClassName) {
		this.tragetFundShareClassName = tragetFundShareClassName;
	}

	public void setTrustChannelId(String trustChannelId) {
		this.trustChannelId = trustChannelId;
	}

	/**
	 * Like the other setters, overwrites the field with the argument, null included.
	 */
	public void setTrustChannelName(String trustChannelName) {
		this.trustChannelName = trustChannelName;
	}
}

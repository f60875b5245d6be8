/*
 * Serializable holder for the outcome of a trade request, with every value kept as a string behind
 * plain getters and setters. Success is not stored anywhere; it is derived from the payment state
 * each time it is asked for.
 */
package com.renvinix.hqt.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TradeResult implements Serializable {
	/**
	 * Fixed public key string for use by other code; nothing in this class reads it.
	 */
	public static final String TRADERESULT = "tradeResult";

	private String paymentState;
	private String paymentMessage;
	private String tradeRequestId;//申请单号
	private String workday; // 是否工作日
	private String requestTime;// 申请时间
	private String resultMessage;
	public String getPaymentMessage() {
		return paymentMessage;
	}

	public String getPaymentState() {
		return paymentState;
	}

	public String getRequestTime() {
		return requestTime;
	}

	public String getResultMessage() {
		return resultMessage;
	}
	public String getTradeRequestId() {
		return tradeRequestId;
	}

	public String getWorkday() {
		return workday;
	}

	public boolean isSuccess() {

		// True only when paymentState is exactly "1"; null or any other value, such as "01" or
		// "true", gives false.
		return TextUtils.equals("1", paymentState);
	}

	public void setPaymentMessage(String paymentMessage) {
		this.paymentMessage = paymentMessage;
	}

	public void setPaymentState(String paymentState) {
		this.paymentState = paymentState;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
	public void setTradeRequestId(String tradeRequestId) {
		this.tradeRequestId = tradeRequestId;
	}

	public void setWorkday(String workday) {
		this.workday = workday;
	}

}

/*
 * Serializable bean for one managed repayment entry, with card, account, amount, date and
 * permission fields all held as strings. Four boolean helpers turn the string flags into
 * decisions. isPlanRepayment is true only when isPlan is exactly "1". The delete, modify and stop
 * checks combine that with their own "1"-valued flags, so delete applies only to non-plan entries
 * while modify and stop apply only to plan entries. Raw and Display fields are never derived from
 * each other.
 */
package com.renvinix.hqt.creditcard.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CreditCardManageRepayInfo implements Serializable {
	/**
	 * The fixed serialVersionUID keeps earlier serialized instances readable after fields are
	 * added; the added fields then read back as null.
	 */
	private static final long   serialVersionUID	= 456782304726378923L;
	private String              bankCode;
	private String              bankName;
	/**
	 * Holds "1" for a plan entry; any other value, including null or "true", counts as not a plan
	 * in isPlanRepayment.
	 */
	private String              isPlan;
	private String              planId;
	/**
	 * This is the value the channel beans copy into their creditCardId when filled from this
	 * object.
	 */
	private String              creditCardChannelId;
	private String              paymentAccountId;
	private String              creditCardAccountId;
	private String              paymentAccountName;
	private String              creditCardName;
	private String              creditCardNo;
	/**
	 * The amount text is not parsed; repaymentAmountDisplay is a separate field that must be set
	 * on its own.
	 */
	private String              repaymentAmount;
	private String              repaymentAmountDisplay;
	private String              billRepayDateDisplay;
	private String              recordTime;
	private String              tradeAccountNo;
	private String              predictSettleTime;
	/**
	 * The isCan helpers treat exactly "1" as allowed and anything else, including null, as not
	 * allowed; the plain getters return the raw string unchanged.
	 */
	private String              canDelete;
	private String              canModify;
	private String              canStop;
	private String              repaymentStatusMessage;
	private String              tradeDate;
	private String              transferDay;
	private String              paybackDate;
	private String              creditCardNameDisplay;
	private String              creditCardNoDisplay;
	private String              payState;
	private String              creditCardNoSimpleDisplay;
	private String              planRepayStartDateDisplay;

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBillRepayDateDisplay() {
		return billRepayDateDisplay;
	}

	public String getCanDelete() {
		return canDelete;
	}

	public String getCanModify() {
		return canModify;
	}

	public String getCanStop() {
		return canStop;
	}

	public String getCreditCardAccountId() {
		return creditCardAccountId;
	}

	public String getCreditCardChannelId() {
		return creditCardChannelId;
	}

	public String getCreditCardName() {
		return creditCardName;
	}

	public String getCreditCardNameDisplay() {
		return creditCardNameDisplay;
	}

	public String getCreditCardNo() {
		return creditCardNo;
	}

	public String getCreditCardNoDisplay() {
		return creditCardNoDisplay;
	}

	public String getCreditCardNoSimpleDisplay() {
		return creditCardNoSimpleDisplay;
	}

	public String getPayState() {
		return payState;
	}

	public String getPaybackDate() {
		return paybackDate;
	}

	public String getPaymentAccountId() {
		return paymentAccountId;
	}

	public String getPaymentAccountName() {
		return paymentAccountName;
	}

	/**
	 * By JavaBeans naming these accessors form a property called plan, not isPlan, even though
	 * they read and write the isPlan field.
	 */
	public String getPlan() {
		return isPlan;
	}

	public String getPlanId() {
		return planId;
	}

	public String getPlanRepayStartDateDisplay() {
		return planRepayStartDateDisplay;
	}

	public String getPredictSettleTime() {
		return predictSettleTime;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getRepaymentAmount() {
		return repaymentAmount;
	}

	public String getRepaymentAmountDisplay() {
		return repaymentAmountDisplay;
	}

	public String getRepaymentStatusMessage() {
		return repaymentStatusMessage;
	}

	public String getTradeAccountNo() {
		return tradeAccountNo;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public String getTransferDay() {
		return transferDay;
	}

	/**
	 * Plan entries are never deletable here, whatever canDelete holds; for non-plan entries
	 * TextUtils.equals handles a null canDelete without throwing. Example: isPlan "0" with
	 * canDelete "1" gives true, while isPlan "1" with canDelete "1" gives false.
	 */
	public boolean isCanDeleteForImRepay() {
		if (isPlanRepayment()) {
			return false;
		} else {
			return TextUtils.equals(canDelete, "1");
		}
	}

	/**
	 * Returns false for any non-plan entry before canModify is read. Example: isPlan "1" with
	 * canModify "1" gives true; isPlan null with canModify "1" gives false.
	 */
	public boolean isCanModifyForPlanRepay() {
		if (!isPlanRepayment()) {
			return false;
		}

		return TextUtils.equals("1", canModify);
	}

	/**
	 * Same gate as isCanModifyForPlanRepay but on canStop: isPlan "1" with canStop "0" gives
	 * false, and with canStop "1" gives true.
	 */
	public boolean isCanStopForPlanRepay() {
		if (!isPlanRepayment()) {
			return false;
		}

		return TextUtils.equals("1", canStop);
	}

	/**
	 * TextUtils.equals is null-safe, so an unset isPlan returns false rather than throwing; the
	 * match is exact, so " 1" or "01" also returns false.
	 */
	public boolean isPlanRepayment() {
		return TextUtils.equals("1", isPlan);
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBillRepayDateDisplay(String billRepayDateDisplay) {
		this.billRepayDateDisplay = billRepayDateDisplay;
	}

	public void setCanDelete(String canDelete) {
		this.canDelete = canDelete;
	}

	public void setCanModify(String canModify) {
		this.canModify = canModify;
	}

	public void setCanStop(String canStop) {
		this.canStop = canStop;
	}

	public void setCreditCardAccountId(String creditCardAccountId) {
		this.creditCardAccountId = creditCardAccountId;
	}

	public void setCreditCardChannelId(String creditCardChannelId) {
		this.creditCardChannelId = creditCardChannelId;
	}

	public void setCreditCardName(String creditCardName) {
		this.creditCardName = creditCardName;
	}

	public void setCreditCardNameDisplay(String creditCardNameDisplay) {
		this.creditCardNameDisplay = creditCardNameDisplay;
	}

	public void setCreditCardNo(String creditCardNo) {
		this.creditCardNo = creditCardNo;
	}

	public void setCreditCardNoDisplay(String creditCardNoDisplay) {
		this.creditCardNoDisplay = creditCardNoDisplay;
	}

	public void setCreditCardNoSimpleDisplay(String creditCardNoSimpleDisplay) {
		this.creditCardNoSimpleDisplay = creditCardNoSimpleDisplay;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public void setPaybackDate(String paybackDate) {
		this.paybackDate = paybackDate;
	}

	public void setPaymentAccountId(String paymentAccountId) {
		this.paymentAccountId = paymentAccountId;
	}

	public void setPaymentAccountName(String paymentAccountName) {
		this.paymentAccountName = paymentAccountName;
	}

	/**
	 * Stores the raw flag; isPlanRepayment recognises only "1".
	 */
	public void setPlan(String isPlan) {
		this.isPlan = isPlan;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public void setPlanRepayStartDateDisplay(String planRepayStartDateDisplay) {
		this.planRepayStartDateDisplay = planRepayStartDateDisplay;
	}

	public void setPredictSettleTime(String predictSettleTime) {
		this.predictSettleTime = predictSettleTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setRepaymentAmount(String repaymentAmount) {
		this.repaymentAmount = repaymentAmount;
	}

	public void setRepaymentAmountDisplay(String repaymentAmountDisplay) {
		this.repaymentAmountDisplay = repaymentAmountDisplay;
	}

	public void setRepaymentStatusMessage(String repaymentStatusMessage) {
		this.repaymentStatusMessage = repaymentStatusMessage;
	}

	public void setTradeAccountNo(String tradeAccountNo) {
		this.tradeAccountNo = tradeAccountNo;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setTransferDay(String transferDay) {
		this.transferDay = transferDay;
	}

}

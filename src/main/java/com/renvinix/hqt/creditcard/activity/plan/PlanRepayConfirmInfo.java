/*
 * Carries everything the confirm screen shows and submits, passed as a Serializable Intent extra
 * under CreditCardPlanRepayConfirmActivity.CONTENT. Most values are plain strings. The two channel
 * objects supply the bank name, card channel id, bank code and transfer day, and the fund code,
 * payment account id and displayed account number.
 */
package com.renvinix.hqt.creditcard.activity.plan;

import com.renvinix.hqt.creditcard.bean.CreditCardPayAccountChannel;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanChannel;

import java.io.Serializable;

/**
 * 计划信息确认页面所需要的数据
 */
public class PlanRepayConfirmInfo implements Serializable {
	/**
	 * Fixed so that serialized instances still match this class across builds; both channel types
	 * must also be Serializable, or serializing an instance throws.
	 */
	private static final long serialVersionUID = 23492833453453457L;
	private String holdCardMan;

	private String remindMessage;

	/**
	 * Sent unchanged as repaymentAmount; when repayAmountDisplay is null it must also parse as a
	 * double for display.
	 */
	private String repayAmount;
	// 还款金额的展示文案(为空时展示格式化后的还款金额)
	private String repayAmountDisplay;
	/**
	 * Used only by the modify request and its mac; the add request never sends it.
	 */
	private String planId;

	/**
	 * Both dates stay unformatted: billRepayDate is sent as paybackDate and planRepayDate as
	 * tradeDate.
	 */
	private String billRepayDate;
	private String planRepayDate;

	/**
	 * Shown as-is and sent as creditCardBankAccountNo, but only by the add request.
	 */
	private String creditCardBankCardNumber;
	private CreditCardPlanChannel creditCardPlanChannel;
	private CreditCardPayAccountChannel payAccountChannel;

	public String getBillRepayDate() {
		return billRepayDate;
	}

	public String getCreditCardBankCardNumber() {
		return creditCardBankCardNumber;
	}

	public CreditCardPlanChannel getCreditCardPlanChannel() {
		return creditCardPlanChannel;
	}

	public String getHoldCardMan() {
		return holdCardMan;
	}

	public CreditCardPayAccountChannel getPayAccountChannel() {
		return payAccountChannel;
	}

	public String getPlanId() {
		return planId;
	}

	public String getPlanRepayDate() {
		return planRepayDate;
	}

	public String getRemindMessage() {
		return remindMessage;
	}

	public String getRepayAmount() {
		return repayAmount;
	}

	public String getRepayAmountDisplay() {
		return repayAmountDisplay;
	}

	public void setBillRepayDate(String billRepayDate) {
		this.billRepayDate = billRepayDate;
	}

	public void setCreditCardBankCardNumber(String creditCardBankCardNumber) {
		this.creditCardBankCardNumber = creditCardBankCardNumber;
	}

	public void setCreditCardPlanChannel(CreditCardPlanChannel creditCardPlanChannel) {
		this.creditCardPlanChannel = creditCardPlanChannel;
	}

	public void setHoldCardMan(String holdCardMan) {
		this.holdCardMan = holdCardMan;
	}

	public void setPayAccountChannel(CreditCardPayAccountChannel payAccountChannel) {
		this.payAccountChannel = payAccountChannel;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public void setPlanRepayDate(String planRepayDate) {
		this.planRepayDate = planRepayDate;
	}

	public void setRemindMessage(String remindMessage) {
		this.remindMessage = remindMessage;
	}

	public void setRepayAmount(String repayAmount) {
		this.repayAmount = repayAmount;
	}

	public void setRepayAmountDisplay(String repayAmountDisplay) {
		this.repayAmountDisplay = repayAmountDisplay;
	}
}

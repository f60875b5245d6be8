/*
 * Serializable WheelItem that holds a bank code, bank name, card id and transfer day as strings,
 * and can be filled from a CreditCardManageRepayInfo. toString returns the bank name as is, so it
 * is null until a name is set.
 */
package com.renvinix.hqt.creditcard.bean;

import android.text.TextUtils;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;

public class CreditCardImChannel implements Serializable, WheelItem {
	private static final long serialVersionUID = 2349283612937L;
	private String           bankCode;
	private String           bankName;
	private String           creditCardId;
	private String           transferDay;

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCreditCardId() {
		return creditCardId;
	}

	public String getTransferDay() {
		return transferDay;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCreditCardId(String creditCardId) {
		this.creditCardId = creditCardId;
	}

	public void setTransferDay(String transferDay) {
		this.transferDay = transferDay;
	}

	/**
	 * Copies only non-empty values, so a null argument changes nothing, and an empty or null field
	 * in repayInfo keeps the current value here. creditCardChannelId is stored into creditCardId.
	 * For example, a repayInfo bankCode of "" leaves an earlier bankCode untouched.
	 */
	public void setValuesWithCreditCardManageRepayInfo(CreditCardManageRepayInfo repayInfo) {
		if (repayInfo != null) {
			if (!TextUtils.isEmpty(repayInfo.getCreditCardChannelId())) {
				setCreditCardId(repayInfo.getCreditCardChannelId());
			}
			if (!TextUtils.isEmpty(repayInfo.getBankCode())) {
				setBankCode(repayInfo.getBankCode());
			}
			if (!TextUtils.isEmpty(repayInfo.getBankName())) {
				setBankName(repayInfo.getBankName());
			}
			if (!TextUtils.isEmpty(repayInfo.getTransferDay())) {
				setTransferDay(repayInfo.getTransferDay());
			}
		}
	}


	@Override
	public String toString() {
		return getBankName();
	}

}

/*
 * Serializable WheelItem for a card channel with a bank code and name, a card id, a transfer day
 * and a min/max payback date pair, all strings. It can be filled from a CreditCardManageRepayInfo
 * and matched against one by bank code; toString returns the bank name unchanged.
 */
package com.renvinix.hqt.creditcard.bean;

import android.text.TextUtils;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;

public class CreditCardPlanChannel implements Serializable, WheelItem {
	private static final long serialVersionUID = 6218364979378219L;
	private String           bankCode;
	private String           bankName;
	private String           creditCardId;
	/**
	 * The min and max dates are stored as given; nothing here checks their format or that min
	 * comes before max.
	 */
	private String           maxPaybackDate;
	private String           minPaybackDate;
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

	public String getMaxPaybackDate() {
		return maxPaybackDate;
	}

	public String getMinPaybackDate() {
		return minPaybackDate;
	}

	public String getTransferDay() {
		return transferDay;
	}

	/**
	 * Matches on bank code alone, using case-sensitive equals. A null repayInfo or an empty code
	 * on either side gives false, so two channels that both lack a code never match. Example:
	 * "ABC" against "ABC" is true, and "ABC" against "abc" is false.
	 */
	public boolean isSameCreditCardChannel(CreditCardManageRepayInfo repayInfo) {
		if (repayInfo == null || TextUtils.isEmpty(repayInfo.getBankCode()) || TextUtils.isEmpty(getBankCode())) {
			return false;
		}

		return getBankCode().equals(repayInfo.getBankCode());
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

	public void setMaxPaybackDate(String maxPaybackDate) {
		this.maxPaybackDate = maxPaybackDate;
	}

	public void setMinPaybackDate(String minPaybackDate) {
		this.minPaybackDate = minPaybackDate;
	}

	public void setTransferDay(String transferDay) {
		this.transferDay = transferDay;
	}

	/**
	 * Copies only non-empty values and maps creditCardChannelId to creditCardId; the payback dates
	 * are left untouched.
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

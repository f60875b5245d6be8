/*
 * A bank offered for opening an account. It holds its trust channel id and type and the
 * certificate types it accepts, and is a wheel item labelled by bank name.
 */
package com.renvinix.hqt.register.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.util.List;

/**
 * 开户银行类
 */
public class OpenAccountBank implements WheelItem {

	private String bankName;
	private String trustChannelId;
	private String trustChannelType;
	/**
	 * getCardList returns this same reference, so changes a caller makes alter the bank's own
	 * list.
	 */
	private List<CertificateBean> cardList;

	public String getBankName() {
		return bankName;
	}

	public List<CertificateBean> getCardList() {
		return cardList;
	}

	public String getTrustChannelId() {
		return trustChannelId;
	}

	public String getTrustChannelType() {
		return trustChannelType;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCardList(List<CertificateBean> cardList) {
		this.cardList = cardList;
	}

	public void setTrustChannelId(String trustChannelId) {
		this.trustChannelId = trustChannelId;
	}

	public void setTrustChannelType(String trustChannelType) {
		this.trustChannelType = trustChannelType;
	}

	@Override
	public String toString() {
		return bankName;
	}
}

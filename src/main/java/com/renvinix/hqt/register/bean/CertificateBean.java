/*
 * One certificate type a bank accepts, with its code and display name, usable as a wheel item.
 */
package com.renvinix.hqt.register.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

/*******************************************************************************
 * 证件
 ******************************************************************************/
public class CertificateBean implements WheelItem {

	private String cardCode;
	private String cardName;

	public String getCardCode() {
		return cardCode;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	@Override
	public String toString() {
 		// Returns cardName unchanged, so a null name gives a null label.
 		return cardName;
	}

}

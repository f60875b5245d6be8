/*
 * One account the user can pay from, with bank display values, account and payment-way ids and its
 * trust channel. It implements WheelItem so it can be used as a choice in a wheel picker, and
 * toString returns only bankName.
 */
package com.renvinix.hqt.planBalance.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

public class PlanAccount implements WheelItem {
private String bankName;
/**
 * Bank display number, shown alongside the bank name; because toString returns only bankName, this
 * is what tells apart two accounts at the same bank.
 */
private String bankShowNo;
private String currentAccountId;
private String paymentAccountId;
private String paymentWayId;
private String paymentWayName;
private String trustChannelId;
private String trustChannelName;

public String getBankName() {
	return bankName;
}

public String getBankShowNo() {
	return bankShowNo;
}

public String getCurrentAccountId() {
	return currentAccountId;
}

public String getPaymentAccountId() {
	return paymentAccountId;
}

public String getPaymentWayId() {
	return paymentWayId;
}

public String getPaymentWayName() {
	return paymentWayName;
}

public String getTrustChannelId() {
	return trustChannelId;
}

public String getTrustChannelName() {
	return trustChannelName;
}

public void setBankName(String bankName) {
	this.bankName = bankName;
}

public void setBankShowNo(String bankShowNo) {
	this.bankShowNo = bankShowNo;
}

public void setCurrentAccountId(String currentAccountId) {
	this.currentAccountId = currentAccountId;
}

public void setPaymentAccountId(String paymentAccountId) {
	this.paymentAccountId = paymentAccountId;
}

public void setPaymentWayId(String paymentWayId) {
	this.paymentWayId = paymentWayId;
}

public void setPaymentWayName(String paymentWayName) {
	this.paymentWayName = paymentWayName;
}

public void setTrustChannelId(String trustChannelId) {
	this.trustChannelId = trustChannelId;
}

public void setTrustChannelName(String trustChannelName) {
	this.trustChannelName = trustChannelName;
}

/**
 * Text for this account wherever string conversion is used; an unset bankName makes toString
 * return null.
 */
@Override
public String toString() {
	return bankName;
}

}

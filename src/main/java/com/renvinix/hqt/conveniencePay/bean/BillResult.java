/*
 * One payable bill with its amount, state and pay flag, kept as strings. It is a WheelItem, and
 * BillGroupResult holds a list of these for each institution.
 */
package com.renvinix.hqt.conveniencePay.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;

public class BillResult  implements Serializable, WheelItem{
	
	private String queryNo;
	private String billNo;
	private String billAmount;
	private String billStateName;
	/**
	 * canPay is a string, not a boolean, so whoever checks whether the bill can be paid has to
	 * compare its text.
	 */
	private String canPay;
	private String billDate;
	
	public String getBillAmount() {
		return billAmount;
	}
	public String getBillDate() {
		return billDate;
	}
	public String getBillNo() {
		return billNo;
	}
	public String getBillStateName() {
		return billStateName;
	}
	public String getCanPay() {
		return canPay;
	}
	public String getQueryNo() {
		return queryNo;
	}
	public void setBillAmount(String billAmount) {
		this.billAmount = billAmount;
	}
	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public void setBillStateName(String billStateName) {
		this.billStateName = billStateName;
	}
	public void setCanPay(String canPay) {
		this.canPay = canPay;
	}
	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}
	
	@Override
	public String toString() {
		// Builds the text from the Chinese labels for bill number and amount; billNo "123" with
		// billAmount "50.00" gives "账单号:123[金额:50.00]", and a field that was never set shows as
		// "null".
		return "账单号:"+billNo+"["+"金额:"+billAmount+"]";
	}
	
}

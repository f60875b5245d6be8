/*
 * Plain serializable record for one row of bill history. BillList carries a list of these as one
 * page of results, and each field is held as a string exactly as it is set.
 */
package com.renvinix.hqt.conveniencePay.bean;

import java.io.Serializable;

public class BillDetail  implements Serializable{
	/**
	 * Each identifier, date, amount and state name is a String with no parsing or checks, so a
	 * null or malformed value is stored unchanged and any formatting or arithmetic is up to the
	 * reader.
	 */
	private String pfOrderId;
	private String pfOrderDate;
	private String tradeAccountNo;
	private String pfMerId;
	private String institutionName;
	private String convenienceName;
	private String bankName;
	private String bankAccountNo;
	/**
	 * The amount is text, not a number, so it must be parsed before it is summed or compared;
	 * comparing "9.50" with "10.00" as strings puts "10.00" first.
	 */
	private String billAmount;
	private String pfBillStateName;
	
	public String getBankAccountNo() {
		return bankAccountNo;
	}
	public String getBankName() {
		return bankName;
	}
	public String getBillAmount() {
		return billAmount;
	}
	public String getConvenienceName() {
		return convenienceName;
	}
	public String getInstitutionName() {
		return institutionName;
	}
	public String getPfBillStateName() {
		return pfBillStateName;
	}
	public String getPfMerId() {
		return pfMerId;
	}
	public String getPfOrderDate() {
		return pfOrderDate;
	}
	public String getPfOrderId() {
		return pfOrderId;
	}
	public String getTradeAccountNo() {
		return tradeAccountNo;
	}
	public void setBankAccountNo(String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBillAmount(String billAmount) {
		this.billAmount = billAmount;
	}
	public void setConvenienceName(String convenienceName) {
		this.convenienceName = convenienceName;
	}
	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}
	public void setPfBillStateName(String pfBillStateName) {
		this.pfBillStateName = pfBillStateName;
	}
	public void setPfMerId(String pfMerId) {
		this.pfMerId = pfMerId;
	}
	public void setPfOrderDate(String pfOrderDate) {
		this.pfOrderDate = pfOrderDate;
	}
	public void setPfOrderId(String pfOrderId) {
		this.pfOrderId = pfOrderId;
	}
	public void setTradeAccountNo(String tradeAccountNo) {
		this.tradeAccountNo = tradeAccountNo;
	}
	
	
}

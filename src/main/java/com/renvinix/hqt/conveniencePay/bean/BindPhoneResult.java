/*
 * Serializable holder for the values of a phone-binding step: a mobile number, a captcha sequence
 * number and code, a trade account number, a password and a uuid. Every field is a plain string
 * with a getter and setter and no checks.
 */
package com.renvinix.hqt.conveniencePay.bean;

import java.io.Serializable;

public class BindPhoneResult  implements Serializable{
	/**
	 * Has the same name as the field in CaptchaCodeResult; this class does nothing to link the
	 * two, so a caller that needs them to match must copy the value across.
	 */
	private String captchaSeqNo;
	private String mobileNo;
	private String tradeAccountNo;
	private String password;
	private String uuid;
	private String captchaCode;
	public String getCaptchaCode() {
		return captchaCode;
	}
	public String getCaptchaSeqNo() {
		return captchaSeqNo;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public String getPassword() {
		return password;
	}
	public String getTradeAccountNo() {
		return tradeAccountNo;
	}
	public String getUuid() {
		return uuid;
	}
	public void setCaptchaCode(String captchaCode) {
		this.captchaCode = captchaCode;
	}
	public void setCaptchaSeqNo(String captchaSeqNo) {
		this.captchaSeqNo = captchaSeqNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setTradeAccountNo(String tradeAccountNo) {
		this.tradeAccountNo = tradeAccountNo;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}

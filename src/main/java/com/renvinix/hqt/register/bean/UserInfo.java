/*
 * Basic user details: certificate number and type code, name, birthday and sex, all Strings. Being
 * Serializable, it can be passed in an Intent or Bundle. With no serialVersionUID declared, the
 * runtime computes one from the class shape.
 */
package com.renvinix.hqt.register.bean;

import java.io.Serializable;

/***
 * 用户信息
 */
public class UserInfo implements Serializable {
	private String cardNo ;// 证件号码
	private String cardType;//证件类型代码
	private String name;//姓名
	private String birthdays;//生日
	private String defaultSex;//性别
	public String getBirthdays() {
		return birthdays;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardType() {
		return cardType;
	}
	public String getDefaultSex() {
		return defaultSex;
	}
	public String getName() {
		return name;
	}
	public void setBirthdays(String birthdays) {
		this.birthdays = birthdays;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setDefaultSex(String defaultSex) {
		this.defaultSex = defaultSex;
	}
	public void setName(String name) {
		this.name = name;
	}
	

}

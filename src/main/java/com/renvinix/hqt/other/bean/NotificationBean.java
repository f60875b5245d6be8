/*
 * Serializable holder for the latest notice that NotificationRequest receives as its BaseBean
 * data: a code, a summary and details, each with a getter and a setter.
 */
package com.renvinix.hqt.other.bean;

import java.io.Serializable;

public class NotificationBean implements Serializable {

	/**
	 * Constant key "notificationCode"; nothing in this class reads it.
	 */
	public static final String NOTIFICATION_CODE = "notificationCode";

	private String code;

	private String details;

	private String isShowDetails;

	private String summary;

	public String getCode() {
		return code;
	}

	public String getDetails() {
		return details;
	}

	public String getSummary() {
		return summary;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDetails(String details) {
		this.details = details;

	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}

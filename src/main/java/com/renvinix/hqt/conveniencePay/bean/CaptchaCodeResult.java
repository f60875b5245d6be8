/*
 * Holds a captcha sequence number and a prompt string, both set and read as given.
 */
package com.renvinix.hqt.conveniencePay.bean;

import java.io.Serializable;

public class CaptchaCodeResult  implements Serializable{

	private String captchaSeqNo;
	private String prompt;
	public String getCaptchaSeqNo() {
		return captchaSeqNo;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setCaptchaSeqNo(String captchaSeqNo) {
		this.captchaSeqNo = captchaSeqNo;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
}

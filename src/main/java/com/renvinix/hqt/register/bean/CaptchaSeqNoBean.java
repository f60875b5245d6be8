/*
 * Holds an image captcha's sequence number and its prompt text, set and read through plain
 * accessors.
 */
package com.renvinix.hqt.register.bean;

/***
 * 图像验证码序号
 */
public class CaptchaSeqNoBean {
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

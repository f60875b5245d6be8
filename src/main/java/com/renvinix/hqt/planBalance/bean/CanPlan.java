/*
 * Answer to whether a balance plan can be made. type picks the case and msg holds the server text.
 */
package com.renvinix.hqt.planBalance.bean;

public class CanPlan {

	/**
	 * "1": a plan may be made; "2": a plan already exists; "3": not allowed, msg says why.
	 */
	private String type;

	private String msg;

	public String getType() {
		return type;
	}

	public String getMsg() {
		return msg;
	}
}

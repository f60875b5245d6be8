/*
 * Reply to whether the account may pay fees, holding only its result string.
 */
package com.renvinix.hqt.conveniencePay.bean;

import java.io.Serializable;

public class CanPayFeeResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * "1" when the account's mobile is bound.
	 */
	private String result;

	public String getResult() {
		return result;
	}
}

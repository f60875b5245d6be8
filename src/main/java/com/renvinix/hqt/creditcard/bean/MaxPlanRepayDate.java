/*
 * Serializable wrapper around a single maxTradeDate string, stored and returned unchanged with no
 * format check.
 */
package com.renvinix.hqt.creditcard.bean;

import java.io.Serializable;

public class MaxPlanRepayDate implements Serializable {
	private static final long   serialVersionUID	= 5127384676054978L;
	private String              maxTradeDate;

	public String getMaxTradeDate() {
		return maxTradeDate;
	}

	public void setMaxTradeDate(String maxTradeDate) {
		this.maxTradeDate = maxTradeDate;
	}
}

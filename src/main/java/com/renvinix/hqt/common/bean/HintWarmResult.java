/*
 * Holds one result string; reading it strips every "<br/>" tag, so a non-null value must be set
 * first.
 */
package com.renvinix.hqt.common.bean;

public class HintWarmResult {
	private String result;

	public String getResult() {
		return result.replace("<br/>", "");
	}

	public void setResult(String result) {
		this.result = result;
	}

}

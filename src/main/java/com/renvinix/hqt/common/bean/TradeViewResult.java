/*
 * Extends the trade result with display data: a hint URL, two integer values for the title and
 * button text, and a class to jump to.
 */
package com.renvinix.hqt.common.bean;

public class TradeViewResult extends TradeResult {

	private String warmHintUrl;
	private int titleText;
	private int buttonText;
	private Class<?> jumpClass;

	public int getButtonText() {
		return buttonText;
	}

	public Class<?> getJumpClass() {
		return jumpClass;
	}

	public int getTitleText() {
		return titleText;
	}

	public String getWarmHintUrl() {
		return warmHintUrl;
	}

	public void setButtonText(int buttonText) {
		this.buttonText = buttonText;
	}

	public void setJumpClass(Class<?> jumpClass) {
		this.jumpClass = jumpClass;
	}

	/**
	 * Sets all four display fields in one call, while the single setters change them one at a
	 * time.
	 */
	public void setParams(int titleText, int buttonText, String warmHintUrl,
			Class<?> jumpClass) {

		this.titleText = titleText;
		this.buttonText = buttonText;
		this.jumpClass = jumpClass;
		this.warmHintUrl = warmHintUrl;
	}

	public void setTitleText(int titleText) {
		this.titleText = titleText;
	}

	public void setWarmHintUrl(String warmHintUrl) {
		this.warmHintUrl = warmHintUrl;
	}

}

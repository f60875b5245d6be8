/*
 * Plain holder for a button text, a text colour and two ints named resource and value, with one
 * getter and one setter per field and no logic.
 */
package com.renvinix.hqt.common.util;

public class FixedLimitDateButton {
	private String buttonText;
	private int textColor;
	private int resource;
	private int value;

	public String getButtonText() {
		return buttonText;
	}

	public int getResource() {
		return resource;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getValue() {
		return value;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setValue(int value) {
		this.value = value;
	}

}

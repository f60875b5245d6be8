/*
 * One widget entry, given as a name, a type and a default value; InstitutionResult keeps a list of
 * these as its widgetDisplay.
 */
package com.renvinix.hqt.conveniencePay.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;

public class StripCodeResult  implements Serializable, WheelItem{

	private String widgetName;
	private String widgetDefaultValue;
	/**
	 * The type is free text, so whoever reads it has to compare the string to choose how to handle
	 * the widget.
	 */
	private String widgetType;
	
	public String getWidgetDefaultValue() {
		return widgetDefaultValue;
	}
	public String getWidgetName() {
		return widgetName;
	}
	public String getWidgetType() {
		return widgetType;
	}
	public void setWidgetDefaultValue(String widgetDefaultValue) {
		this.widgetDefaultValue = widgetDefaultValue;
	}
	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}
	public void setWidgetType(String widgetType) {
		this.widgetType = widgetType;
	}
	
	@Override
	public String toString() {
		// Returns only the widget name, so the type and default value never show in the text form.
		return widgetName;
	}
	
}

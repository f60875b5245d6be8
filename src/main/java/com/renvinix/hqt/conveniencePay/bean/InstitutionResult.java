/*
 * Describes one institution tied to a city code and a convenience code, with a list of
 * StripCodeResult entries and free-text notes.
 */
package com.renvinix.hqt.conveniencePay.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;
import java.util.List;

public class InstitutionResult  implements Serializable,WheelItem{
	
	private String institutionId;
	/**
	 * cityCode and convenienceCode are the same kind of keys that CityResult and ConvenienceResult
	 * carry, but this class only stores them and never checks that they match any entry in the
	 * location tree.
	 */
	private String cityCode;
	private String convenienceCode;
	private String name;
	/**
	 * Each StripCodeResult gives a widget name, type and default value, so this list sets out the
	 * widgets kept for the institution.
	 */
	private List<StripCodeResult> widgetDisplay;
	private String notes;
	
	public String getCityCode() {
		return cityCode;
	}
	public String getConvenienceCode() {
		return convenienceCode;
	}
	public String getInstitutionId() {
		return institutionId;
	}
	public String getName() {
		return name;
	}
	public String getNotes() {
		return notes;
	}
	public List<StripCodeResult> getWidgetDisplay() {
		return widgetDisplay;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setConvenienceCode(String convenienceCode) {
		this.convenienceCode = convenienceCode;
	}
	public void setInstitutionId(String institutionId) {
		this.institutionId = institutionId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public void setWidgetDisplay(List<StripCodeResult> widgetDisplay) {
		this.widgetDisplay = widgetDisplay;
	}
	@Override
	public String toString() {
		// Returns name directly, which is null if the name was never set.
		return name;
	}
	
}

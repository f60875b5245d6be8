/*
 * Middle level of the location tree: a city sits in a ProvinceResult's list and holds its own list
 * of ConvenienceResult entries.
 */
package com.renvinix.hqt.conveniencePay.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;
import java.util.List;

public class CityResult  implements Serializable,WheelItem{

	private String cityCode;
	private String cityName;
	private List<ConvenienceResult> convenience;

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public List<ConvenienceResult> getConvenience() {
		return convenience;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setConvenience(List<ConvenienceResult> convenience) {
		this.convenience = convenience;
	}

	@Override
	public String toString() {
		// Returns the city name, so wherever the object is turned into text it shows as that name,
		// or as null if the name was never set.
		return getCityName();
	}

}

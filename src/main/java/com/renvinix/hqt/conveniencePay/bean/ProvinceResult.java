/*
 * Top level of the location tree: one province with its list of CityResult children. As a
 * SubwheelDataProvider it hands that same city list to whoever asks for the next level down.
 */
package com.renvinix.hqt.conveniencePay.bean;

import com.renvinix.hqt.common.view.wheel.SubwheelDataProvider;
import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;
import java.util.List;

public class ProvinceResult implements Serializable,WheelItem,SubwheelDataProvider{
	
	private String provinceCode;
	private String provinceName;
	private List<CityResult> city;
	
	
	public List<CityResult> getCity() {
		return city;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setCity(List<CityResult> city) {
		this.city = city;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	@Override
    public String toString() {
        return getProvinceName();
    }

    @Override
    public List<CityResult> getSubwheelData() {
        return city;
    }
}

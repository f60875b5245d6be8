/*
 * A province dictionary entry that also carries its cities; getCityList and getSubwheelData both
 * return the same list object.
 */
package com.renvinix.hqt.register.bean;

import com.renvinix.hqt.common.view.wheel.SubwheelDataProvider;

import java.util.List;

public class DictProvinceBean extends DictItemBean implements
		SubwheelDataProvider {

	private List<DictItemBean> cityList;

	public List<DictItemBean> getCityList() {
		return cityList;
	}

	@Override
	public String toString() {
		return super.getItermName();
	}

	@Override
	public List<DictItemBean> getSubwheelData() {
		return cityList;
	}

	public void setCityList(List<DictItemBean> cityList) {
		this.cityList = cityList;
	}
}

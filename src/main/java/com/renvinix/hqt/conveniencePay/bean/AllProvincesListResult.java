/*
 * Holds the whole province list for the location tree: each ProvinceResult carries its cities, and
 * each CityResult carries its convenience entries.
 */
package com.renvinix.hqt.conveniencePay.bean;

import java.io.Serializable;
import java.util.List;

public class AllProvincesListResult  implements Serializable{ 
	
	private List<ProvinceResult> provinces;

	public List<ProvinceResult> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<ProvinceResult> provinces) {
		this.provinces = provinces;
	}
	
}

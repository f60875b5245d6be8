/*
 * Leaf of the location tree: one convenience entry under a CityResult, held as a code and a name.
 */
package com.renvinix.hqt.conveniencePay.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;

public class ConvenienceResult  implements Serializable,WheelItem{

	private String convenienceCode;
	private String convenienceName;
	public String getConvenienceCode() {
		return convenienceCode;
	}
	public String getConvenienceName() {
		return convenienceName;
	}
	public void setConvenienceCode(String convenienceCode) {
		this.convenienceCode = convenienceCode;
	}
	public void setConvenienceName(String convenienceName) {
		this.convenienceName = convenienceName;
	}
	@Override
	public String toString() {
		// The name alone stands for the entry as text; the code is left out, so two entries with
		// the same name print alike.
		return getConvenienceName();
	}
	
}

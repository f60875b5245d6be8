/*
 * A data dictionary entry with a display name, a value and a display order, all kept as Strings,
 * usable as a wheel item.
 */
package com.renvinix.hqt.register.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

/****
 * 数据字典
 */
public class DictItemBean implements WheelItem
{
	private String itermName;
	private String itermValue;
	private String showOrder;

	public String getItermName() {
		return itermName;
	}

	public String getItermValue() {
		return itermValue;
	}

	public String getShowOrder() {
		return showOrder;
	}

	public void setItermName(String itermName) {
		this.itermName = itermName;
	}

	public void setItermValue(String itermValue) {
		this.itermValue = itermValue;
	}

	public void setShowOrder(String showOrder) {
		this.showOrder = showOrder;
	}
    
	@Override
	public String toString() {
 		// Yields the name, not the value, through getItermName, so a subclass override of that
 		// getter would apply.
 		return getItermName();
	}
}

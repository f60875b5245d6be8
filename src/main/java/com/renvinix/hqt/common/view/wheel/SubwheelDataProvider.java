/*
 * A WheelItem that can return a further list of WheelItems, which nests items level by level.
 */
package com.renvinix.hqt.common.view.wheel;

import java.util.List;

public interface SubwheelDataProvider extends WheelItem {

	public <T> List<WheelItem> getSubwheelData();
}

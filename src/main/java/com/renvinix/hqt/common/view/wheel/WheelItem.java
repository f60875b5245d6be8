/*
 * Empty marker interface used as the element type of SubwheelDataProvider's lists.
 */
package com.renvinix.hqt.common.view.wheel;

public interface WheelItem {
}

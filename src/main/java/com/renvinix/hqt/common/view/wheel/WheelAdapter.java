package com.renvinix.hqt.common.view.wheel;

/**
 * Supplies wheel text by index, plus the longest item length, which can be used to size the wheel.
 */
public interface WheelAdapter {
	
	/**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    /**
     * Gets a maximum length of wheel item.
     * 
     * @return the maximum length of text e items
     */
    public int getMaximumLength();
}

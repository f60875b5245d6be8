/*
 * Adapts an array to the wheel's item interface by showing each element as text.
 */
package com.renvinix.hqt.common.view.wheel.adapters;

import android.content.Context;

import com.renvinix.hqt.common.view.wheel.WheelAdapter;

/**
 * Shows each array item as String.valueOf(item).
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private Object[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		// The array is kept by reference, so later changes to its elements show on the next draw.
		this.items = items;
	}

	/**
	 * Only swaps the array. The wheel repaints with it when it next draws.
	 */
	public void changeData(Object[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (int i = 0; i < items.length; i++) {
			// A null element counts as 4, the length of "null".
			max = Math.max(max, getItem(i).length());
		}
		return max;
	}
}

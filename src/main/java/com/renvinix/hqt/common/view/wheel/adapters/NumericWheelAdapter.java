/*
 * Supplies a range of integers as wheel items, computing each item on demand rather than storing a
 * list.
 */
package com.renvinix.hqt.common.view.wheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvinix.hqt.common.view.wheel.WheelAdapter;

/**
 * The whole numbers from min to max, both included.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private Context context;
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// min 1 and max 12 give 12 items. A max below min gives zero or a negative count.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		// Index 0 shows minValue, so for min 1 it is "1". Indexes outside the range give null.
		return index >= 0 && index < getItemsCount() ? Integer.toString(minValue + index) : null;
	}

	@Override
	public int getMaximumLength() {
		// Counts the minus sign too, so min -10 and max 5 give 3.
		return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
	}

	/**
	 * The item as a view, reusing convertView when it is a TextView.
	 */
	public View getItem(int index, View convertView) {
		// Any other kind of recycled view is discarded and a new TextView is made.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		configureTextView(view);
		view.setText(getItem(index));
		return view;
	}

	/**
	 * Called on every getItem with a view, including for reused views, so subclasses can restyle
	 * here.
	 */
	protected void configureTextView(TextView view) {
		view.setGravity(Gravity.CENTER);
	}
}

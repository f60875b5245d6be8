/*
 * Binds a list of FixedLimitDateButton to rows for an AdapterView. getView reuses a recycled row
 * when one is given and otherwise inflates the layout passed to the constructor. It then copies
 * the item's text, color and background resource into one TextView. The layout must contain a
 * TextView with the id TextView_fixed_limit_date_item.
 */
package com.renvinix.hqt.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvinix.mfbh.amcActivity.R;

import java.util.List;

/**
 * Shows each FixedLimitDateButton as its text, text color and background. The list is kept by
 * reference, so changes to it show after notifyDataSetInvalidated.
 */
public class FixedLimitButtonAdapter extends ArrayAdapter<FixedLimitDateButton> {

	/**
	 * Kept here because ArrayAdapter's own resource field is not used by this getView.
	 */
	private int layoutRes;

	public FixedLimitButtonAdapter(Context context, int layoutRes, List<FixedLimitDateButton> buttons) {
		super(context, layoutRes, buttons);
		this.layoutRes = layoutRes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent for its layout params but not attached, since the list
			// view adds the row itself.
			convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
		}
		FixedLimitDateButton button = getItem(position);
		TextView text = (TextView) convertView.findViewById(R.id.TextView_fixed_limit_date_item);
		text.setText(button.getButtonText());
		text.setTextColor(button.getTextColor());
		// Setting the background every time matters for reused rows, which would otherwise keep
		// the previous item's background.
		text.setBackgroundResource(button.getResource());
		return convertView;
	}
}

/*
 * Builds a year, month and day wheel picker from a layout, shows it in a PickerPopupWindow and
 * passes the chosen date to an OnDateChangedListener when confirm is tapped. The setters
 * (setStartYear, setEndYear, setCurrentDate, hideDayWheel) are read only while createDatePicker
 * builds the wheels, so they must be called before show. Any change on the year or month wheel
 * runs updateDays, which rebuilds the day wheel for that month's length and clamps the selected
 * day. Wheel indexes are offsets: the year index counts from startYear, the month index is the
 * 0-based Calendar month, and the day index is the day minus one.
 */
package com.renvinix.hqt.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvinix.hqt.common.util.FormatUtils;
import com.renvinix.hqt.common.view.wheel.OnDateChangedListener;
import com.renvinix.hqt.common.view.wheel.OnWheelChangedListener;
import com.renvinix.hqt.common.view.wheel.WheelView;
import com.renvinix.hqt.common.view.wheel.adapters.NumericWheelAdapter;
import com.renvinix.mfbh.amcActivity.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerWheel {
	
	private Context context;
	
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private Date currentDate;
	private OnDateChangedListener listener;
	private int titleId;
	/**
	 * The year wheel's upper bound is startYear + yearCount. This default span applies unless a
	 * later endYear is set.
	 */
	private int yearCount = 100;
	private int startYear;
	private int endYear;
	private boolean isHideDayWheel;
	private View view;
	
	public DatePickerWheel(Context context, int titleId, OnDateChangedListener listener){
		this.context = context;
		this.listener = listener;
		this.titleId = titleId;
	}
	
	/**
	 * Inflates the layout, fills the three wheels and preselects currentDate, or today if none was
	 * set; the returned view is also kept in the view field, which show uses to find the confirm
	 * button.
	 */
	public View createDatePicker() {
		view = LayoutInflater.from(context).inflate(R.layout.date_layout, null);
		month = (WheelView) view.findViewById(R.id.month);
		year = (WheelView) view.findViewById(R.id.year);
		day = (WheelView) view.findViewById(R.id.day);
		
		// One listener is shared by the year and month wheels; it shadows the listener field,
		// which is still what show reports to.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month, day);
			}
		};
		
		Calendar calendar = Calendar.getInstance();

		// A startYear of 0 means unset and falls back to the current year; an endYear of 0 or not
		// after startYear leaves the default span, e.g. start 2000 and end 2030 give yearCount 30
		// and a wheel from 2000 to 2030.
		if(startYear == 0)
			startYear = calendar.get(Calendar.YEAR);
		if(endYear != 0 && endYear > startYear)
			yearCount = endYear-startYear;
		
		if(currentDate!=null)
			calendar.setTime(currentDate);

		DateNumericAdapter yearAdapter = new DateNumericAdapter(context, startYear,
				startYear + yearCount, 0);
		year.setViewAdapter(yearAdapter);
		// The index is the year minus startYear, so 2025 with startYear 2000 selects index 25.
		year.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
		year.addChangingListener(listener);
		year.setLabel("年");
		year.setLabelWidth(72);
		DateNumericAdapter monthAdapter = new DateNumericAdapter(context, 1, 12, 0);
		// Calendar.MONTH is 0-based and so matches the index into the 1 to 12 adapter: March is 2,
		// and index 2 shows 3.
		int currentMonth = calendar.get(Calendar.MONTH);
		month.setViewAdapter(monthAdapter);
		month.setCurrentItem(currentMonth);
		month.addChangingListener(listener);
		month.setLabel("月");
		month.setLabelWidth(72);
		
		// A hidden day wheel is still filled and positioned, so getCurrentDate keeps reading its
		// current item.
		if(isHideDayWheel)
			day.setVisibility(View.GONE);
		else
			day.setVisibility(View.VISIBLE);
		
		// The day adapter has to match the month's length before the day is selected; DAY_OF_MONTH
		// minus one turns the 15th into index 14.
		updateDays(year, month, day);
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		day.setLabel("日");
		day.setLabelWidth(72);
		return view;
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// Day 1 first, so that setting a shorter month does not roll into the next one.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// the year wheel starts at startYear
		calendar.set(Calendar.YEAR, startYear + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		// For example, index 24 with startYear 2000 and month index 1 means February 2024, which
		// gives 29.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The highlight index is always 0 here, because the day of month was set to 1 above.
		DateNumericAdapter adapter = new DateNumericAdapter(context, 1, maxDays,
				calendar.get(Calendar.DAY_OF_MONTH) - 1);
		day.setViewAdapter(adapter);

		// Keeps the chosen day inside the new month: the 31st (index 30) moved to February 2024
		// becomes min(29, 31) = 29, i.e. index 28.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	/**
	 * Number adapter for the three wheels that stores a highlight index given at construction and
	 * the index of the item view built most recently.
	 */
	private static class DateNumericAdapter extends NumericWheelAdapter {

		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
		}

		@Override
		public View getItem(int index, View convertView) {
			// Records which index is being built before the parent adapter creates the view.
			currentItem = index;
			return super.getItem(index, convertView);
		}
	}

	/**
	 * Turns the three wheel indexes back into a date at midnight, adding startYear to the year
	 * index and one to the day index; only valid once createDatePicker has run.
	 */
	public Date getCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(startYear + year.getCurrentItem(), month.getCurrentItem(),
				day.getCurrentItem() + 1, 0, 0, 0);
		return calendar.getTime();
	}
	
	public void hideDayWheel(){
		isHideDayWheel = true;
	}
	
	public void setCurrentDate(String strCurrentDate){
		this.currentDate = FormatUtils.parseStringToDate(strCurrentDate);
	}
	
	public void setCurrentDate(Date currentDate){
		this.currentDate = currentDate;
	}
	
	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}
	
	public void setStartYear(int startYear) {
		this.startYear = startYear;
	}
	
	/**
	 * Builds the picker and wraps it in a popup; the cancel button is already wired by
	 * PickerPopupWindow.createPopupWindow.
	 */
	public void show() {
		// 通过布局文件 创建一个窗口。
		final PickerPopupWindow popupWindow = PickerPopupWindow.createPopupWindow(createDatePicker());
		popupWindow.setTitle(titleId);

		view.findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before the listener hears of the date.
				popupWindow.dismiss();
				if (listener != null)
					listener.onDateChanged(getCurrentDate());
			}
		});
		popupWindow.show();
	}
}

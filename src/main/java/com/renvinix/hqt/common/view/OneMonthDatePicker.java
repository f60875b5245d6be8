/*
 * Shows a full-screen popup calendar for picking one day between a start date and an end date,
 * paging one month at a time in a ViewFlipper. show resolves the start, end and preselected dates
 * from yyyy-MM-dd strings; the start defaults to today and the end to 30 days from now. On the
 * first show, datePop builds the popup together with one page per month. Later calls only reshow
 * that popup, so dates set after the first show do not rebuild the pages. Day buttons, arrow
 * buttons and the confirm and cancel buttons all go to onClick, which tells them apart by view id.
 * The chosen day is kept as a yyyy-MM-dd string and handed to OnPickerSelectListener on confirm,
 * and popuyear and popumonth follow the page on screen.
 */
package com.renvinix.hqt.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.util.LeapYear;
import com.renvinix.hqt.common.util.LogUtils;
import com.renvinix.mfbh.amcActivity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OneMonthDatePicker implements View.OnClickListener {
	
	// 不可选日期的文字颜色
	private static final int COLOR_DISABLED = 0xFF999999;
	
	/**
	 * The yyyy-MM-dd result passed on confirm; it stays empty until a day is clicked or
	 * preselected.
	 */
	private String selectDateDisplay = "";

	/**
	 * The day button currently highlighted, so that refreshView can restore its look when another
	 * day is picked.
	 */
	private Button btnSelect = null;
	private ViewFlipper flipper = null;
	private PopupWindow mPopuDate;
	private Button tradeConfirmButton;//完成日期选择的按钮
	private TextView tv_text;// 年------月
	private Integer years[];
	private Integer months[];
	// 只取头尾两天的有效日期数，中间直接填满就可以
	private Integer arrayDate[][];
	/**
	 * Year and 1-based month of the page now shown; they start at the start month and are moved by
	 * the arrow buttons.
	 */
	private int popuyear;
	private int popumonth;
	private String startDate;
	private String endDate;
	private String currentDate;//当前选中日期
	private Context context;
	private OnPickerSelectListener listener;
	private Calendar startCalendar;
	private Calendar endCalendar;
	private Calendar currentCal;
	
	public OneMonthDatePicker(Context context, String startDate, OnPickerSelectListener listener) {
		this.context = context;
		this.listener = listener;
		this.startDate = startDate;
	}
	
	/**
	 * 格式化日期
	 * @param dateStr 日期字符串，如2013-08-08
	 * @return 对应日期
	 */
	public static Calendar dateFormate(String dateStr){
		// Returns null when the string is empty or cannot be parsed (the parse error is logged),
		// so callers get null rather than an exception.
		Calendar resultCal = null;
		if (!TextUtils.isEmpty(dateStr)){
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				resultCal = Calendar.getInstance();
				resultCal.setTime(dateFormat.parse(dateStr));
			} catch (ParseException e) {
				LogUtils.error(e);
			}
		}
		
		return resultCal;
	}

	private void datePop() {
		if (startCalendar != null && endCalendar != null){
			int startYear =  startCalendar.get(Calendar.YEAR);
			// Converted to the 1-based month used by manyDays and months.
			int startMonth = startCalendar.get(Calendar.MONTH) + 1;
			int startDay = startCalendar.get(Calendar.DATE);
			int endYear = endCalendar.get(Calendar.YEAR);
			int endMonth = endCalendar.get(Calendar.MONTH) + 1;
			int endDay = endCalendar.get(Calendar.DATE);
			
			LeapYear leapYear = new LeapYear();
			 
			//默认弹出的月份设置为开始观察日所在的月份
			popumonth = startMonth;
			popuyear = startYear;
			int daysOfStartMonth = leapYear.manyDays(startYear, startMonth);
			
			// Number of month pages, counting both ends: 2023-11-20 to 2024-02-10 gives 1 * 12 +
			// (2 - 11 + 1) = 4, which is November, December, January and February.
			int realMonthNum = (endYear - startYear) * 12 + (endMonth - startMonth + 1);
			arrayDate = new Integer[realMonthNum][];
			
			months = new Integer[realMonthNum];
			years = new Integer[endYear - startYear + 1];
			// 填入年份
			for (int i = 0; i < years.length; i++)
				years[i] = startYear + i;
			// Start and end fall in the same month, so the selectable days run from startDay to
			// endDay, e.g. 5 to 20 gives 16 entries.
			if (realMonthNum == 1){
				// 填入1个月
				months[0] = startMonth;
				
				// 只有一个月
				int daysOfThisMonth = endDay - startDay + 1;
				arrayDate[0] = new Integer[daysOfThisMonth];
				for (int j = 0; j < daysOfThisMonth; j++)
					arrayDate[0][j] = startDay + j;
			} else{
				int intMonth = startMonth;
				int flagYear = startYear;
				// 填入开始和结束月
				for (int i = 0; i < realMonthNum; i++){
					// 需要判断边界值
					if (intMonth > 12){
						// 从1月开始
						intMonth = 1;
						flagYear++;
					}
					months[i] = intMonth;
					// 赋值后移
					intMonth++;
					// 先填入当月的天数
					int thisMonthDays = leapYear.manyDays(flagYear, months[i]);
					// The first month runs from startDay to month end, e.g. November with startDay
					// 20 has 30 - 20 + 1 = 11 days; the last month runs from 1 to the end day.
					if ( i == 0) {
						// 第一个选择的月份（开始观察日所在月）
						thisMonthDays = daysOfStartMonth - startDay + 1;
					} else if (i == realMonthNum - 1) {
						// 最后一个选择的月份（截止日期所在月）
						thisMonthDays = endCalendar.get(Calendar.DATE);						
					}
					arrayDate[i] = new Integer[thisMonthDays];
					for (int j = 0; j < thisMonthDays; j++) {
						int thisDay = j + 1;
						if ( i == 0) {
							// Shifts the first month's days to end at the month's last day: with
							// 30 days and 11 entries, j = 0 gives 30 - 11 + 0 + 1 = 20, so the
							// days are 20 to 30.
							thisDay = daysOfStartMonth - thisMonthDays + j + 1;
						} 
						arrayDate[i][j] = thisDay;
					}
				}
			}
			// Must run before the pages are built, since it looks up the flipper and title view
			// that the loop below uses.
			setupFlipperView(); // 对左右按钮文字，实时监听
			LinearLayout layout = null;
			int yearIndex = 0;
			// 开始填入每月的日期
			for (int i = 0; i < months.length; i++) {
				// A month number lower than the previous one marks a new year. This relies on
				// months ascending within each year.
				if(i > 0 && months[i] < months[i-1]) {
					yearIndex++;
				}
				// Full length of this month, used to blank grid cells past its last day.
				int numCount = leapYear.manyDays(years[yearIndex], months[i]);
				// First and last selectable day; cells outside this range are shown grey and get
				// no click listener.
				int startCount = arrayDate[i][0];
				int endCount = arrayDate[i][arrayDate[i].length - 1];

				LinearLayout monthView = new LinearLayout(context);
				monthView.setOrientation(LinearLayout.VERTICAL);
				flipper.addView(monthView);
				// Each page is 35 cells in five rows of seven, with the cell index plus one as the
				// day number; the grid does not follow weekdays.
				for (int j = 0; j < 7 * 5; j++) {
					int currentDate = j + 1;

					final Button button = new Button(context);
					button.setBackgroundResource(R.drawable.img_riqi_gray);// 设置背景
					// The fixed id 5 is how onClick recognises a day button.
					button.setId(5);
					RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(context, null);
					param.weight = 1;
					button.setLayoutParams(param);
					// 填入日期
					if (currentDate > numCount) {// 超出当月天数的格子留空
						button.setText("");
					} else {
						button.setText(currentDate + "");
					}
					// 判断是否有效日期，处理影子天数
					if (currentDate >= startCount && currentDate <= endCount) {
						// 可选日期为黑色，其余为灰色且不可点击
						button.setTextColor(Color.BLACK);
						button.setOnClickListener(this);
					} else {
						button.setTextColor(COLOR_DISABLED);
						button.setOnClickListener(null);
					}
					if (i > 0 && currentDate > arrayDate[i].length) {// 超出该月可选天数的置灰
						button.setTextColor(COLOR_DISABLED);
						button.setOnClickListener(null);
					}
					
					//预先选中当前日期, with the year and month of its own page
					if (years[yearIndex] == currentCal.get(Calendar.YEAR) &&
							months[i] == (currentCal.get(Calendar.MONTH) + 1) &&
							j == currentCal.get(Calendar.DATE) - 1){
						onClick(button);
						selectDateDisplay = years[yearIndex] + "-" + formatDoubleNum("" + months[i]) + "-" + formatDoubleNum(button.getText().toString());
					}

					// Every seventh cell starts a new horizontal row on the month page.
					if (j % 7 == 0) {
						layout = new LinearLayout(context);
						layout.setOrientation(LinearLayout.HORIZONTAL);
						monthView.addView(layout);
					}
					layout.addView(button);
				}
			}
			mPopuDate.showAtLocation(mPopuDate.getContentView(), Gravity.CENTER, 0, 0);
			// 月年
			tv_text.setText(startYear + "年" + startMonth + "月");
		} else {
			((BaseActivity)context).showHintDialog("时间格式不正确。");
		}
	}
	

	// 处理日期选择的方法
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The date is built from the page on screen, e.g. button "7" on the January 2024 page
		// gives "2024-01-07".
		case 5:
			// 日期
			final Button btn = (Button) v;
			refreshView(btn);
			// 选中时输出内容
			String selectDate = btn.getText().toString();
			selectDate = this.formatDoubleNum(selectDate);
			String strThisMonth = this.formatDoubleNum("" + popumonth);
			selectDateDisplay = popuyear + "-" + strThisMonth + "-" + selectDate;
			break;
		case R.id.img_redemp_right:
			//日期右移
			doClickNextMonth(v);
			break;

		case R.id.img_redemp_left:
			//日期左移 
			doClickPreMonth(v);
			break;
			
		case R.id.confirmButton:
			// Dismisses and then reports whatever is selected, which is an empty string if no day
			// was clicked or preselected.
			mPopuDate.dismiss();
			listener.pickerSelected(selectDateDisplay);
			break;
			
		case R.id.cancelButton:
			if (mPopuDate != null && mPopuDate.isShowing())
				mPopuDate.dismiss();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Moves only when another page follows, rolling month 12 over to month 1 of the next year. It
	 * enables the left arrow and disables this right arrow once the last page is reached.
	 */
	private void doClickNextMonth(View v) {
		int lastMonth = flipper.getChildCount() - 1;

		if (flipper.getDisplayedChild() != lastMonth) {
			this.flipper.setInAnimation(context,R.anim.push_down_in);//右移，上移
			this.flipper.setOutAnimation(context, R.anim.push_up_out);
			this.flipper.showNext();
			popumonth++;
			if (popumonth > 12) {
				popumonth = 1;
				popuyear++;
			}
			tv_text.setText(popuyear + "年" + popumonth + "月");
			// 启用左移按钮
			mPopuDate.getContentView().findViewById(R.id.img_redemp_left).setEnabled(true);
			if (this.flipper.getDisplayedChild() == lastMonth) {
				v.setEnabled(false);// 禁用右移按钮
				return;
			}
		}
		
	}
	
	/**
	 * Mirror of doClickNextMonth: rolls month 1 back to 12 of the previous year, enables the right
	 * arrow and disables the left arrow on the first page.
	 */
	private void doClickPreMonth(View v) {
		if (this.flipper.getDisplayedChild() != 0) {
			this.flipper.setInAnimation(context,R.anim.push_up_in);//左移，下移
			this.flipper.setOutAnimation(context, R.anim.push_down_out);
			this.flipper.showPrevious();
			popumonth--;
			if (popumonth == 0) {
				popumonth = 12;
				popuyear--;
			}
			tv_text.setText(popuyear + "年" + popumonth + "月");
			//启用右移按钮
			mPopuDate.getContentView().findViewById(R.id.img_redemp_right).setEnabled(true);
			if (this.flipper.getDisplayedChild() == 0) {
				v.setEnabled(false);// 禁用左移按钮
				return;
			}
		}		
	}
	
	/**
	 * Puts one "0" in front of strings shorter than two characters, so "7" becomes "07" and "12"
	 * stays as it is.
	 */
	private String formatDoubleNum(String numStr){
		if (numStr.length() < 2) {
			return "0" + numStr;
		}
		return numStr;
	}
	
	// popupwindow效果
	private PopupWindow getPopupWindow() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View layout = mLayoutInflater.inflate(R.layout.choose_single_date_layout, null);

		// Full-screen, focusable popup; the true argument makes it focusable at construction.
		final PopupWindow popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);// 弹出动画效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置空白透明区域可以点击取消
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}
	
	//根据外部设置初始化日期可选控件数据
	private void initSelectView(){
		// Today is formatted and parsed again so the start falls at midnight, which keeps today
		// selectable when it is compared with the end date.
		if (TextUtils.isEmpty(startDate)){
			startCalendar = dateFormate(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
		} else{
			startCalendar = dateFormate(startDate);			
		}
		
		if (TextUtils.isEmpty(currentDate)){
			// With no current date, the start day is preselected; both fields then share the same
			// Calendar object.
			currentCal = startCalendar;
		} else{
			currentCal = dateFormate(currentDate);
		}
		
		if (TextUtils.isEmpty(endDate)){
			// The default end keeps the current time of day, 30 days from now.
			endCalendar = Calendar.getInstance();
			endCalendar.add(Calendar.DATE, 30);
		} else{
			endCalendar = dateFormate(endDate);
		}
	}
	
	/**
	 * Restores the previous day to the grey background and black text, then gives the new one the
	 * red background and white text.
	 */
	private void refreshView(Button newSelectBTN) {
		if (btnSelect != null) {
			btnSelect.setBackgroundResource(R.drawable.img_riqi_gray);
			btnSelect.setTextColor(Color.BLACK);
		}
		newSelectBTN.setBackgroundResource(R.drawable.img_riqi_red);
		newSelectBTN.setTextColor(Color.WHITE);
		btnSelect = newSelectBTN;
	}

	// 对左右按钮文字区做相应侦听
	private void setupFlipperView() {
		View popView = mPopuDate.getContentView();
		popView.findViewById(R.id.img_redemp_right).setOnClickListener(this);
		popView.findViewById(R.id.img_redemp_left).setOnClickListener(this);
		tradeConfirmButton = (Button)popView.findViewById(R.id.confirmButton);
		tradeConfirmButton.setOnClickListener(this);
		popView.findViewById(R.id.cancelButton).setOnClickListener(this);
		flipper = (ViewFlipper) popView.findViewById(R.id.flipper_content);
		tv_text = (TextView) popView.findViewById(R.id.tv_title);
	}
	
	public void setCurrentDate(String currentDate){
		this.currentDate = currentDate;
	}
	
	public void setEndDate(String endDate){
		this.endDate = endDate;
	}
	
	public void show() {
		//所有数据的初始化都会影响到显示的月份
		initSelectView();
		// Nothing is shown when the start date is after the end date.
		if (!startCalendar.after(endCalendar)){
			if (mPopuDate == null){
				this.mPopuDate = getPopupWindow();
				datePop();
			}
			mPopuDate.showAtLocation(mPopuDate.getContentView(), Gravity.CENTER, 0, 0);	
		}
	}
	
	//接口
	public interface OnPickerSelectListener {
		
		/**
		 * Receives the selected day as yyyy-MM-dd, or an empty string if none was chosen.
		 */
		void pickerSelected(String currentDate);
	}
}

/*
 * A PopupWindow that wraps a picker layout with a title and cancel and confirm buttons, plus
 * static helpers that build a one-wheel or a two-wheel picker and report the selected indexes.
 * createPopupWindow sets up every instance the same way: full width, height that wraps its
 * content, focusable, dismissed by touches outside, and a cancel button that dismisses it. The
 * content view must therefore contain cancelButton, and it needs tv_picker_title for setTitle. The
 * helpers return the shown window, so callers can then preselect items with
 * setDefaultWheelPosition.
 */
package com.renvinix.hqt.common.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.common.view.wheel.OnWheelChangedListener;
import com.renvinix.hqt.common.view.wheel.SubwheelDataProvider;
import com.renvinix.hqt.common.view.wheel.WheelItem;
import com.renvinix.hqt.common.view.wheel.WheelView;
import com.renvinix.hqt.common.view.wheel.adapters.ArrayWheelAdapter;
import com.renvinix.mfbh.amcActivity.R;

import java.util.List;

public class PickerPopupWindow extends PopupWindow {
	
	public PickerPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}
	
	
	public static PickerPopupWindow createPopupWindow(View popupView){
		PickerPopupWindow popupWindow = new PickerPopupWindow(popupView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); // lets a touch outside dismiss the window
		popupWindow.setCancelListener(popupWindow);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}
	
	
	/**
	 * Looks up cancelButton, so every layout passed to createPopupWindow must contain it.
	 */
	private void setCancelListener(final PickerPopupWindow popupWindow){
			popupWindow.getContentView().findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	
	
	/**
	 * The second wheel lists the sub-items of the entry chosen on the first wheel. It starts from
	 * data.get(0), so data must not be empty.
	 */
	public static PickerPopupWindow showDoubleReactionPicker(Context mContext,
			 int titleId,final List<? extends SubwheelDataProvider> data, final OnCompletionListener listener){
		View view = LayoutInflater.from(mContext).inflate(R.layout.picker_two, null);
		final PickerPopupWindow popupWindow = PickerPopupWindow.createPopupWindow(view);
		popupWindow.setTitle(titleId);
		final WheelView first = (WheelView) popupWindow.getContentView().findViewById(R.id.picker_one);
		final WheelView second = (WheelView) popupWindow.getContentView().findViewById(R.id.picker_two);
		
		first.setViewAdapter(new ArrayWheelAdapter<SubwheelDataProvider>(mContext, data.toArray(new SubwheelDataProvider[0])));
		final ArrayWheelAdapter subAdapter = new ArrayWheelAdapter(mContext, data.get(0).getSubwheelData().toArray());
		second.setViewAdapter(subAdapter);
		
		first.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Swaps the new sub-list into the same adapter and pulls the second index back if
				// it no longer fits, e.g. index 4 with a three-item list becomes 2.
				List<?> subdata = data.get(newValue).getSubwheelData();
				subAdapter.changeData(subdata.toArray());
				if (subdata.size() <= second.getCurrentItem())
					second.setCurrentItem(subdata.size()-1);
			}
		});
		
		popupWindow.getContentView().findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports wheel indexes, not values; the caller maps them back into data.
				listener.onCompleted(first.getCurrentItem(),second.getCurrentItem());
				popupWindow.dismiss();
			}
		});
		return popupWindow.show();
	}
	
	/**
	 * Converts the list to an array and delegates to the array overload.
	 */
	public static PickerPopupWindow showSinglePicker(Context context,int titleId,List<? extends WheelItem> data,final OnCompletionListener listener){
		return showSinglePicker(context, titleId, data.toArray(new WheelItem[0]), listener);
	}
	
	public static <T> PickerPopupWindow showSinglePicker(Context mContext,int titleId,final T[] data, final OnCompletionListener listener){
		View view = LayoutInflater.from(mContext).inflate(R.layout.picker_one, null);
		final PickerPopupWindow popupWindow = PickerPopupWindow.createPopupWindow(view);
		popupWindow.setTitle(titleId);
		final WheelView first = (WheelView) popupWindow.getContentView().findViewById(R.id.picker_one);
		first.setViewAdapter(new ArrayWheelAdapter<T>(mContext, data));
		popupWindow.getContentView().findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports only the selected index into data.
				listener.onCompleted(first.getCurrentItem());
				popupWindow.dismiss();
			}
		});
		return popupWindow.show();
	}
	
	/**
	 * Index 0 selects the first wheel and 1 the second; any other index, or a layout without that
	 * wheel, is ignored.
	 */
	public void setDefaultWheelPosition(int index,int position){
		View wheel = null;
		switch(index){
		case 0: wheel = getContentView().findViewById(R.id.picker_one); break;
		case 1: wheel = getContentView().findViewById(R.id.picker_two);break;
		}
		if(wheel != null)
			((WheelView)wheel).setCurrentItem(position);
	}

	public void setTitle(int titleId){
		((TextView)getContentView().findViewById(R.id.tv_picker_title)).setText(titleId);
	}
	
	/**
	 * Places the window at the top of the content view's window with no offset, and returns this
	 * so the call can be chained.
	 */
	public PickerPopupWindow show(){
		this.showAtLocation(this.getContentView(), Gravity.TOP, 0, 0);
		return this;
	}
	
}

/*
 * Draws a wheel of items from a WheelAdapter and keeps one current index. Touch moves change the
 * index one row at a time and taps pick a neighbouring row. Every change goes through
 * setCurrentItem, which clamps nothing itself but ignores out-of-range or unchanged indexes. It
 * notifies the registered listeners with the old and new index and then redraws. Row height is
 * always the view height divided by five, so drawing and touch handling share one grid.
 */
package com.renvinix.hqt.common.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the current item in the middle row, its neighbours above and
 * below. Dragging by one row's height moves the current item by one.
 */
public class WheelView extends View {

	/**
	 * With five rows the middle row is row 2, which holds currentItem.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private String label;
	/**
	 * Space reserved at the right for the label. Items are centred in the remaining width.
	 */
	private int labelWidth;
	private float lastY;
	/**
	 * Drag distance not yet turned into item steps. It is positive when the finger moves up.
	 */
	private float dragged;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Listeners are called only after currentItem has been updated, so getCurrentItem already
	 * returns the new index.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * An index outside the items is ignored. There is no animation: the wheel moves at once.
	 */
	public void setCurrentItem(int index, boolean animated) {
		// Setting the current index again is a no-op, so listeners never see an unchanged value.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setLabelWidth(int labelWidth) {
		this.labelWidth = labelWidth;
	}

	private int getItemHeight() {
		// The floor of 1 keeps the divisions in onTouchEvent from dividing by zero before the view
		// has a height.
		return Math.max(1, getHeight() / VISIBLE_ITEMS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The preferred height is five rows of 40dp each, for example 600px at density 3.
		// resolveSize still lets the parent cap it.
		int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(rowHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int rowHeight = getItemHeight();
		paint.setTextSize(rowHeight / 2f);
		float x = (getWidth() - labelWidth) / 2f;
		for (int row = 0; row < VISIBLE_ITEMS; row++) {
			// With currentItem 7 the rows show items 5 to 9. Near the ends, rows without an item
			// stay blank.
			int index = currentItem + row - VISIBLE_ITEMS / 2;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			paint.setColor(index == currentItem ? Color.BLACK : Color.GRAY);
			String text = adapter.getItem(index);
			// The text baseline sits at 0.65 of the row height, which roughly centres text whose
			// size is half a row.
			canvas.drawText(text == null ? "" : text, x, row * rowHeight + rowHeight * 0.65f, paint);
		}
		if (label != null) {
			paint.setColor(Color.BLACK);
			// The label is always drawn on the middle row, next to the current item.
			canvas.drawText(label, getWidth() - labelWidth / 2f, (VISIBLE_ITEMS / 2) * rowHeight + rowHeight * 0.65f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			// Stops a scrolling parent from taking over the drag after it has started.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			dragged += lastY - event.getY();
			lastY = event.getY();
			// With a row height of 80 and dragged at 170, steps is 2 and 10 stays in dragged for
			// the next move. Casting to int truncates toward zero, so small downward drags give 0
			// too.
			int steps = (int) (dragged / getItemHeight());
			if (steps != 0 && adapter != null) {
				dragged -= steps * getItemHeight();
				// Clamped to the ends. At an end the target equals currentItem, so setCurrentItem
				// does nothing.
				int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps));
				setCurrentItem(target);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap on a row above or below the middle moves to that row.
			if (Math.abs(dragged) < getItemHeight() / 4f) {
				// A tap at y 10 falls in row 0 and moves two items back. A tap in row 4 moves two
				// items forward.
				int row = (int) (event.getY() / getItemHeight());
				int target = currentItem + row - VISIBLE_ITEMS / 2;
				if (adapter != null && target >= 0 && target < adapter.getItemsCount()) {
					setCurrentItem(target);
				}
			}
			break;
		}
		return true;
	}
}

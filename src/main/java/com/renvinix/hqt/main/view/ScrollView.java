/*
 * LinearLayout that scrolls its content by changing its own scroll offset, either at once through
 * smoothScrollBy or animated. For the animated case, smoothStartScroll primes the Scroller and
 * computeScroll, run during drawing, applies each step.
 */
package com.renvinix.hqt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollView extends LinearLayout {
	private Scroller mScroller;

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mScroller = new Scroller(context);
	}

	public void abortAnimation() {
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the Scroller is finished, so the postInvalidate
		// loop stops on its own.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}

		super.computeScroll();
	}

	public Scroller getmScroller() {
		return mScroller;
	}

	/**
	 * 类似scrollBy函数, x,y分别是上下左右移动多少像素
	 * 
	 * @param x
	 * @param y
	 */
	public void smoothScrollBy(int x, int y) {
		int dx;
		// Integer division truncates toward zero: x = 300 moves 100 px and x = -7 moves -2, while
		// y is used whole.
		dx = x / 3;
		scrollBy(dx, y);
	}

	/**
	 * 类似scrollTo函数, x,y是移动到的新的坐标位置
	 * 
	 * @param x
	 * @param y
	 */
	public void smoothScrollTo(int x, int y) {
		smoothScrollBy(x - mScroller.getFinalX(), y - mScroller.getFinalY());
	}

	/**
	 * 在指定时间内完成移动
	 * 
	 * @param x
	 * @param y
	 * @param duration
	 *            完成移动的时间
	 */
	public void smoothStartScroll(int x, int y, int duration) {
		int dx;
		dx = x / 3;

		// The scroll starts from the current offset; invalidate triggers the first computeScroll
		// that drives the animation.
		mScroller.startScroll(getScrollX(), getScrollY(), dx, y, duration);
		invalidate();
	}
}

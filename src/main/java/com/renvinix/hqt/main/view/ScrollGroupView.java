/*
 * Lays out each child as a full-width page side by side and scrolls between them. A drag scrolls
 * directly, clamped to the first and last page. On release, snapToPage picks the target page and
 * starts a Scroller animation, which computeScroll plays frame by frame. The listener is told of
 * each drag step, each settle with its distance and duration, each page change and each abort.
 */
package com.renvinix.hqt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pages, one child each, the width of the view. A drag moves the pages; on release they
 * settle on the nearest page, or the next one when the drag went a quarter of the width.
 */
public class ScrollGroupView extends ViewGroup {

	public interface OnScrollListener {
		/**
		 * The settling scroll starts: the distance left to go, and how long it takes in ms.
		 */
		void startScroll(int offStartDistance, int offEndDistance);

		void pageChange(int step);

		void moveBy(int xMove);

		void abortAnimation();
	}

	private final Scroller scroller;
	/**
	 * Horizontal movement below this many pixels stays with the children, such as taps on buttons.
	 */
	private final int touchSlop;
	private OnScrollListener scrollListener;
	/**
	 * The page that onLayout restores and that snapToPage compares against to detect a change.
	 */
	private int currentPage;
	/**
	 * Where the gesture began, used to decide page changes on release. lastX is the previous move
	 * position.
	 */
	private float downX;
	private float lastX;

	public ScrollGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is measured exactly to this view's own size, whatever its layout params ask
		// for.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans x from i*width to (i+1)*width. With a width of 400, page 2 starts at
			// 800.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Restores the scroll position after a relayout, such as a size change, so the current
		// page stays in view.
		scrollTo(currentPage * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Set here because an intercepted gesture never delivers its DOWN to onTouchEvent.
			downX = lastX = ev.getX();
			return false;
		}
		// Only horizontal travel beyond the slop takes the gesture from the children. Vertical
		// movement never does.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			// A new touch stops a settle at its current position and drags from there.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			if (scrollListener != null) {
				scrollListener.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			int dx = (int) (lastX - event.getX());
			// With a width of 400 and 3 pages the maximum is 800. At scrollX 780 a dx of 50 is cut
			// to 20.
			dx = Math.max(-getScrollX(), Math.min(max - getScrollX(), dx));
			lastX = event.getX();
			scrollBy(dx, 0);
			if (scrollListener != null) {
				scrollListener.moveBy(dx);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int page = currentPage;
			// Positive when the finger moved left, which means forward. With a width of 400, more
			// than 100px turns the page.
			float dragged = downX - event.getX();
			if (dragged > getWidth() / 4f) {
				page++;
			} else if (dragged < -getWidth() / 4f) {
				page--;
			}
			snapToPage(page);
			break;
		}
		return true;
	}

	private void snapToPage(int page) {
		// Clamped, so a drag past the first or last page settles back on it.
		page = Math.max(0, Math.min(getChildCount() - 1, page));
		int delta = page * getWidth() - getScrollX();
		// 2ms per pixel: a 300px settle takes 600ms.
		int duration = Math.abs(delta) * 2;
		scroller.startScroll(getScrollX(), 0, delta, 0, duration);
		if (scrollListener != null) {
			scrollListener.startScroll(delta, duration);
		}
		if (page != currentPage) {
			currentPage = page;
			if (scrollListener != null) {
				scrollListener.pageChange(page);
			}
		}
		// The redraw triggers computeScroll, which plays the animation.
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Keeps requesting frames until the Scroller reports it has finished.
			postInvalidate();
		}
	}
}

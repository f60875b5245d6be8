/*
 * A ListView that asks its listener for the next page when the user stops scrolling at the end of
 * the list. setAdapter makes the view its own scroll listener and adds a hidden footer with a
 * spinner and a message. onScroll records whether the last item is on screen and the listener
 * allows loading; once scrolling goes idle, onScrollStateChanged raises the page index and calls
 * onPageChanging. The caller shows and hides the footer with setProgressBarVisible, and while the
 * footer is shown no further request is made. The style setters take effect only if called before
 * setAdapter, because the footer is built only there.
 */
package com.renvinix.hqt.common.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvinix.hqt.common.util.LogUtils;

public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {

	private static String Tag = "ListPageView";
	private OnPageLoadListener listener;
	/**
	 * Written by every onScroll call and read by the next scroll-state change, so it is true only
	 * while the end is in view and the listener agrees.
	 */
	private Boolean canLoad = false;
	private int currentPageIndex = 1;
	private int pageSize = 10;
	private LinearLayout footerLayout;
	private Drawable loadbg;
	private String loadMessage = "加载中,请稍后....";
	private int loadColor = Color.BLACK;

	public AutoLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoLoadListView(Context context) {
		super(context);
	}

	/**
	 * The guard keeps the footer from being added twice. It starts hidden and shows only through
	 * setProgressBarVisible.
	 */
	private void buildProgressBar() {
		if (this.getFooterViewsCount() == 0) {
			footerLayout = new LinearLayout(getContext());
			footerLayout.setGravity(Gravity.CENTER);
			footerLayout.setPadding(0, 0, 0, 0);
			footerLayout.setOrientation(LinearLayout.HORIZONTAL);
			ProgressBar progressBar = new ProgressBar(getContext());
			if (loadbg != null)
				progressBar.setIndeterminateDrawable(loadbg);
			footerLayout.addView(progressBar);
			TextView text = new TextView(getContext());
			text.setText(loadMessage);
			text.setTextColor(loadColor);
			footerLayout.addView(text);
			footerLayout.setVisibility(View.GONE);
			this.addFooterView(footerLayout);
		}
	}

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cleared first so that scrolling away from the end withdraws an earlier permission to
		// load.
		canLoad = false;
		if (listener != null)
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				canLoad = listener.canLoadData();
			}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (canLoad
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& footerLayout != null && !footerLayout.isShown()
				&& listener != null) {
			// Incremented before the callback, so the first request asks for page 2.
			// resetCurrentPageIndex goes back to 1.
			currentPageIndex++;
			listener.onPageChanging(pageSize, currentPageIndex);
			LogUtils.info(String.valueOf(currentPageIndex));
		}
	}

	public void resetCurrentPageIndex() {
		this.currentPageIndex = 1;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added before super.setAdapter because older platforms accept footers only
		// before the adapter is set.
		this.setOnScrollListener(this);
		buildProgressBar();
		super.setAdapter(adapter);
	}

	public void setLoadColor(int loadColor) {
		this.loadColor = loadColor;
	}

	public void setLoadMessage(String loadMessage) {
		this.loadMessage = loadMessage;
	}

	@SuppressWarnings("deprecation")
	public void setLoadbg(int drawable) {
		setLoadbg(getResources().getDrawable(drawable));
	}

	public void setLoadbg(Drawable loadbg) {
		this.loadbg = loadbg;
	}

	public void setOnPageLoadListener(OnPageLoadListener listener) {
		this.listener = listener;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setProgressBarVisible(Boolean v) {
		if (footerLayout != null) {
			int status;
			if (v) {
				status = View.VISIBLE;
				// Jumps to the end of the list so the footer comes into view; an adapter must
				// already be set, or getAdapter returns null here.
				setSelection(getAdapter().getCount());
			} else {
				status = View.GONE;
			}
			footerLayout.setVisibility(status);
			for (int i = 0; i < footerLayout.getChildCount(); ++i) {
				footerLayout.getChildAt(i).setVisibility(status);
			}
		}
	}

	/**
	 * canLoadData gates each request, and onPageChanging receives the page size and the page index
	 * after it has already been raised.
	 */
	public interface OnPageLoadListener {
		public boolean canLoadData();

		public void onPageChanging(int pageSize, int pageIndex);
	}
}

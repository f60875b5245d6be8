/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView and drives both from touch
 * and scroll events. The header's height follows the finger only while the list is at its top.
 * Releasing past an eighth of the list height calls onRefresh and keeps the header open until
 * stopRefresh. Reaching the end of the list, or tapping the footer, calls onLoadMore once until
 * stopLoadMore. The refreshing and loading flags are the only guards against repeated calls, so
 * the host must call both stop methods when its work ends.
 */
package com.renvinix.hqt.common.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvinix.mfbh.amcActivity.R;

/**
 * A list with a pull-to-refresh header row at position 0 and a load-more footer. When load-more is
 * enabled, the next page is asked for once the footer comes into view, or when it is tapped.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Each callback fires at most once until the matching stop method clears its flag.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Told the vertical distance of each drag step: negative upwards, positive downwards.
	 */
	public interface OnUpdateHeadView {
		void onUpdte(float offs);
	}

	private IXListViewListener listener;
	private OnUpdateHeadView mOnUpdateHeadView;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private View footerContent;
	private View footerProgress;
	private TextView footerHint;
	/**
	 * Disabling it collapses the header and blocks further pulls.
	 */
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 marks that no gesture is in progress.
	 */
	private float lastY = -1;
	/**
	 * The header's current height in pixels. It is never negative.
	 */
	private int headerHeight;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// The header is added before any adapter rows, so it is always position 0.
		addHeaderView(header);
		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer is added as not selectable. It reacts only through its content's click
		// listener.
		addFooterView(footer, null, false);
		// The header starts collapsed and hidden.
		setHeaderHeight(0);
		// The list listens to its own scrolling. A later setOnScrollListener call would replace
		// this and stop the automatic load-more.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setmOnUpdateHeadView(OnUpdateHeadView onUpdateHeadView) {
		this.mOnUpdateHeadView = onUpdateHeadView;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// A hidden footer cannot be tapped, and startLoadMore refuses while this flag is false.
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void stopRefresh() {
		refreshing = false;
		headerHint.setText(R.string.xlistview_header_hint_normal);
		// Without this call refreshing stays true, and every later pull is ignored.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		// Clears the guard so that the next scroll to the end can load again.
		loading = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private void setHeaderHeight(int height) {
		// Negative heights from an upward drag are clamped to 0, which also hides the header.
		headerHeight = Math.max(0, height);
		headerContent.getLayoutParams().height = headerHeight;
		headerContent.setVisibility(headerHeight == 0 ? View.GONE : View.VISIBLE);
		headerContent.requestLayout();
	}

	private void startLoadMore() {
		// The loading flag makes repeated onScroll calls at the bottom produce a single request.
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			footerProgress.setVisibility(View.VISIBLE);
			// The footer reuses the header's loading string.
			footerHint.setText(R.string.xlistview_header_hint_loading);
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used, so resizing the header does not shift the measured
			// finger position.
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (mOnUpdateHeadView != null) {
				// Called on every move, before and regardless of the pull-to-refresh checks.
				mOnUpdateHeadView.onUpdte(deltaY);
			}
			// While the header is open, an upward drag shrinks it. When it is closed, only a
			// downward drag at the top opens it.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (deltaY > 0 || headerHeight > 0)) {
				// The header grows by half the finger distance: a 100px pull adds 50px.
				setHeaderHeight(headerHeight + (int) (deltaY / 2));
				// On an 800px list, the hint switches to "ready" once the header is taller than
				// 100px.
				headerHint.setText(headerHeight > getHeight() / 8 ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			break;
		// Covers UP and CANCEL, as well as any other action that is not DOWN or MOVE.
		default:
			lastY = -1;
			// Releasing past the threshold starts a refresh and leaves the header open.
			if (pullRefreshEnable && !refreshing && headerHeight > getHeight() / 8 && listener != null) {
				refreshing = true;
				headerHint.setText(R.string.xlistview_header_hint_loading);
				listener.onRefresh();
			} else if (!refreshing) {
				// A short pull springs closed. An open header during a refresh is left until
				// stopRefresh.
				setHeaderHeight(0);
			}
			break;
		}
		// The list still scrolls normally on every event.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only once there are rows besides the header and the footer.
		if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			// onScroll fires on every scroll step at the bottom. startLoadMore's guard turns those
			// into one call.
			startLoadMore();
		}
	}
}

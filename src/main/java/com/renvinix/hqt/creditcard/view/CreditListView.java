/*
 * A ListView that asks a listener for the next page when the user reaches the last row and the
 * list stops scrolling. onScroll records whether the last row is visible and whether the listener
 * allows loading. onScrollStateChanged then raises the page index and calls onPageChanging.
 * setAdapter builds a hidden loading footer, and setProgressBarVisible shows or hides it. The page
 * index starts at 1 and only goes back to 1 through resetCurrentPageIndex.
 */
package com.renvinix.hqt.creditcard.view;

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

public class CreditListView extends ListView implements AbsListView.OnScrollListener  
{
	private static String Tag = "ListPageView";
	private LinearLayout footerLayout;
	private OnPageLoadListener listener;
	private Drawable loadbg;
	private int loadColor = Color.BLACK;
	private String loadMessage = "加载中,请稍后....";
	
    private int currentPageIndex = 1;
	private int pageSize = 10;
	private Boolean canLoad = false;
	
	public CreditListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public CreditListView(Context context)
	{
		super(context);
	}
	
	/**
	 * The footer is built only when the list has no footer yet, and the loading drawable, colour
	 * and message are read only here, so their setters take effect only if called before
	 * setAdapter. If some other footer already exists, footerLayout stays null and
	 * onScrollStateChanged never requests a page.
	 */
	private void buildProgressBar()
	{
		if(this.getFooterViewsCount() == 0)
		{
	        footerLayout = new LinearLayout(getContext());
	        footerLayout.setGravity(Gravity.CENTER);
	        footerLayout.setPadding(0, 0, 0, 0);
	        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
	        ProgressBar pb = new ProgressBar(getContext());
	        if(loadbg != null)
	        {
	        	pb.setIndeterminateDrawable(loadbg);
	        }
	        footerLayout.addView(pb);
	        TextView tv = new TextView(getContext());
	        tv.setText(loadMessage);
	        tv.setTextColor(loadColor);
	        footerLayout.addView(tv);
	        // The footer starts hidden; setProgressBarVisible shows it while a page loads.
	        footerLayout.setVisibility(View.GONE);
	        addFooterView(footerLayout);
		}
	}
	
	public int getCurrentPageIndex()
	{
		return currentPageIndex;
	}
	
	public int getPageSize()
	{
		return pageSize;
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		// canLoad is cleared on every scroll callback, so it is true only if the latest position
		// showed the last row.
		canLoad = false;
		if(listener != null)
		{
			// The end is reached when the visible range covers the last row, for example first 5
			// plus 5 visible equals a total of 10.
			if((firstVisibleItem + visibleItemCount) == totalItemCount)
			{
				canLoad = listener.canLoadData();
			}
		}
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		// Loading waits until scrolling stops. A visible footer means a load is running, and no
		// second request is made.
		if(canLoad && scrollState == OnScrollListener.SCROLL_STATE_IDLE && footerLayout != null && !footerLayout.isShown())
		{
			if(listener != null)
			{
				// The index is raised before the callback, so the first request after a reset asks
				// for page 2 with the current page size.
				currentPageIndex++;
				listener.onPageChanging(pageSize, currentPageIndex);
				LogUtils.info(String.valueOf(currentPageIndex));
			}
		}
	}
	
	public void resetCurrentPageIndex()
	{
		this.currentPageIndex = 1;
	}
	
	/**
	 * Registering itself here replaces any scroll listener set earlier. The footer is added before
	 * super.setAdapter because older ListView versions accept footers only before an adapter is
	 * set.
	 */
	public void setAdapter(ListAdapter adapter)
	{
		this.setOnScrollListener(this);
		buildProgressBar();
		super.setAdapter(adapter);
	}
	
	public void setLoadColor(int loadColor) 
	{
		this.loadColor = loadColor;
	}
	
	public void setLoadMessage(String loadMessage) 
	{
		this.loadMessage = loadMessage;
	}
	
	public void setLoadbg(Drawable loadbg) 
	{
		this.loadbg = loadbg;
	}
	
	public void setOnPageLoadListener(OnPageLoadListener listener)
	{
		this.listener = listener;
	}
	
	public void setPageSize(int pageSize) 
	{
		this.pageSize = pageSize;
	}

	public void setProgressBarVisible(Boolean visible)
	{
		if(footerLayout != null)
		{
			int visibility = visible ? View.VISIBLE : View.GONE;
			if(visibility == View.VISIBLE)
			{
				// Showing the footer first moves the selection to the end of the adapter so the
				// loading row comes into view. This needs an adapter to be set already.
				this.setSelection(this.getAdapter().getCount());
			}
			footerLayout.setVisibility(visibility);
			for(int i = 0; i < footerLayout.getChildCount(); i++)
			{
				footerLayout.getChildAt(i).setVisibility(visibility);
			}
		}
	}
	
    /**
     * canLoadData is asked during scrolling to allow or block paging, and onPageChanging receives
     * the page size and the new page index.
     */
    public interface OnPageLoadListener  
    {
    	public void onPageChanging(int pageSize, int pageIndex);
    	
    	public boolean canLoadData();
    }

}

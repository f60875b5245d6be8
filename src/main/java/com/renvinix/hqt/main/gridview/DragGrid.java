/*
 * A GridView with two modes chosen by MainMenu.isShaking. Outside shaking mode it only watches
 * vertical fling speed and reports the direction through OnScrollListener. In shaking mode a press
 * on a real item hides that cell and floats a 1.2x bitmap copy in a WindowManager overlay that
 * follows the finger. Each move records the end point and calls OnDragListener. Release or cancel
 * removes the overlay and calls OnDropListener, and listeners read positions through the getters.
 */
package com.renvinix.hqt.main.gridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

public class DragGrid extends GridView{
	
	//增加的计算偏移量的值
	private int FIXED_VALUE_X = 0;
	/**
	 * Grid's window top minus one item height, so the image top sits one item height above the
	 * finger: grid top 100, item height 80, touch y 50 gives y 70 for a finger at window y 150.
	 */
	private int FIXED_VALUE_Y = 0;
	/**absoulte position before drag*/
	private int startXInWindow;
	/**absoulte position before drag*/
	private int startYInWindow;
	/**absoulte position after drag*/
	private int endX;
	/**absoulte position after drag*/
	private int endY;
	
	/**
	 * The cell being dragged; DragGrid hides it and never shows it again, but cells the adapter
	 * builds after a refresh start VISIBLE.
	 */
	private View fromView;
	/**
	 * Non-null exactly while an overlay is attached, and it serves as the drag-active flag for
	 * moves and releases.
	 */
	private ImageView iv_drag;
	private WindowManager windowManager;
	private OnDropListener onDropListener;
	private OnDragListener onDragListener;
	
	/**start position*/
	public int startPosition;
	/**
	 * Only stored and returned for callers; DragGrid itself never reads it, nor lastIndex.
	 */
	private int currentIndex;
	
	private int lastIndex;
	
	//滑动切换页面
	private VelocityTracker mVelocityTracker;
	/**
	 * Pixels per second, since the tracker computes velocity over 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 300;//手指滑动速度门限
	private OnScrollListener onScrollListener;
	
	/**
	 * Kept so onDrag can move the same overlay with updateViewLayout.
	 */
	private android.view.WindowManager.LayoutParams windowParams;
	
	public DragGrid(Context context) {
		super(context);
	}
	
	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 添加屏幕View
	 */
	private void addViewToWindow(int x, int y){
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		iv_drag = new ImageView(getContext());
		Matrix matrix = new Matrix();
		matrix.setScale(1.2f, 1.2f);
		// Reads fromView's drawing cache, which initDrag enables first; the copy is scaled 1.2x
		// with filtering.
		Bitmap bitmap = Bitmap.createBitmap(fromView.getDrawingCache(), 0, 0, fromView.getWidth(), fromView.getHeight(), matrix, true);
		iv_drag.setImageBitmap(bitmap);
		windowParams = new android.view.WindowManager.LayoutParams();
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.gravity = Gravity.LEFT|Gravity.TOP;
		// Centres the image on the finger horizontally, in window coordinates as onDrag places it.
		// A touch at 300 on an item 120 wide, in a grid at the window's left edge, gives x = 240.
		windowParams.x = FIXED_VALUE_X + x;
		windowParams.y = FIXED_VALUE_Y + y;// 图片居于触点上方
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		
		windowManager.addView(iv_drag, windowParams);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		//开启位图过滤
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,  
                Paint.FILTER_BITMAP_FLAG));
		super.dispatchDraw(canvas);
	}
	
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	public int getEndX() {
		return endX;
	}
	
	public int getEndY() {
		return endY;
	}
	
	public int getLastIndex() {
		return lastIndex;
	}
	
	public int getStartPosition() {
		return startPosition;
	}
	
	public int getStartXInWindow() {
		return startXInWindow;
	}
	
	public int getStartYInWindow() {
		return startYInWindow;
	}
	
	/**
	 * 在按下处-添加到WindowManeger
	 * @param x
	 * @param y
	 */
	public void initDrag(int x, int y){
		int firstVisiblePosition = getFirstVisiblePosition();
		// getChildAt counts only visible children, so the adapter position is shifted; first
		// visible 8 and start 10 give child 2.
		fromView = getChildAt(startPosition - firstVisiblePosition);
		fromView.setDrawingCacheEnabled(true);
		
		int[] location = new int[2];
		//获取在窗口内的坐标
		getLocationInWindow(location);
		FIXED_VALUE_Y = location[1] - fromView.getHeight();
		FIXED_VALUE_X = location[0] - fromView.getWidth()/2;
		
		//移除可能残留的拖动视图
		stopDrag();
		fromView.clearAnimation();
		// Hides the real cell so only the floating copy is seen while dragging.
		fromView.setVisibility(View.INVISIBLE);
		addViewToWindow(x, y);
	}
	
	private void onDrag(int x,int y) {
		if (iv_drag != null) {
			windowParams.x = FIXED_VALUE_X + x;
			windowParams.y = FIXED_VALUE_Y + y;
			windowManager.updateViewLayout(iv_drag, windowParams);
			// End coordinates are grid-local, while the start ones are in window coordinates;
			// listeners comparing them must convert.
			setEndX(x);
			setEndY(y);
			// onDragListener must be set before any drag, since it is called without a null check.
			onDragListener.onDrag(DragGrid.this);
		}
	}
	
	private void onDrop(int x,int y) {
		Configure.isMove = false; //结束滑动标志
		
		setEndX(x);
		setEndY(y);
		// onDropListener must likewise be set; it runs with end coordinates already stored.
		onDropListener.onDrop(DragGrid.this);
	}
	
	private void scrollVelocityTrack(MotionEvent event){
		if(mVelocityTracker == null){
			// Obtained lazily on the first event of a gesture and recycled on ACTION_UP.
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		if(event.getAction() == MotionEvent.ACTION_UP){
			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int yVelocity = (int) velocityTracker.getYVelocity();
			//纵向滑动速度超过SNAP_VELOCITY时通知滑动方向
			if(yVelocity > SNAP_VELOCITY){
				onScrollListener.onScroll(0);
			}else if(yVelocity < -SNAP_VELOCITY){
				onScrollListener.onScroll(1);
			}
			if(mVelocityTracker != null){
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
		}
	}
	
	/**
	 * 结束拖动
	 */
	private void stopDrag() {
		// Does nothing when no overlay is attached.
		if (iv_drag != null) {
			windowManager.removeView(iv_drag);
			iv_drag = null;
		}
	}
	
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	
	public void setEndX(int endX) {
		this.endX = endX;
	}
	
	public void setEndY(int endY) {
		this.endY = endY;
	}
	
	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}
	
	public void setOnDragListener(OnDragListener onDragListener) {
		this.onDragListener = onDragListener;
	}
	
	public void setOnItemChangeListener(OnDropListener onItemChangeListener) {
		this.onDropListener = onItemChangeListener;
	}
	
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}
	
	public void setStartXInWindow(int startXInWindow) {
		this.startXInWindow = startXInWindow;
	}
	
	public void setStartYInWindow(int startYInWindow) {
		this.startYInWindow = startYInWindow;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		//非摇动状态下跟踪滑动速度
		if(!MainMenu.isShaking){
			// No drag can start here; the grid's normal handling still gets the event.
			scrollVelocityTrack(ev);
			return super.onTouchEvent(ev);
		}
		
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				startPosition = pointToPosition(x, y);
				// A press on no item is consumed without reaching GridView.
				if (startPosition == GridView.INVALID_POSITION) {
					return true;
				}
				
				//编辑占位和无效占位不允许拖动
				TradeModel item = (TradeModel) getAdapter().getItem(startPosition);
				if(item.getTradeId() == TradeID.EditorMenu || item.getTradeId() == TradeID.Invalidate){
					// No drag starts, so iv_drag stays null and the following move and release
					// skip drag handling.
					return super.onTouchEvent(ev);
				}
				
				initDrag(x, y);
				
				//为后面计算出到底有多大移动
				int[] location = new int[2];
				//获取在窗口内的坐标
				getLocationInWindow(location);
				// Adds the grid's window origin, turning the touch point into window coordinates.
				setStartXInWindow(x + location[0]);
				setStartYInWindow(y + location[1]);
				break;
				
			case MotionEvent.ACTION_MOVE:
				if (iv_drag != null && startPosition != GridView.INVALID_POSITION) {
					onDrag(x, y);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (iv_drag != null && startPosition != GridView.INVALID_POSITION) {
					// A cancelled gesture ends like a release. The floating image is removed before
					// the drop listener runs.
					stopDrag();
					onDrop(x, y);
				}
				break;
			default:
				break;
		}
		// GridView still receives every event, drag or not.
		return super.onTouchEvent(ev);
	}
	
	/**
	 * 这是拖动过程中的接口
	 *
	 */
	public interface OnDragListener {
		/**
		 * Called on each move of an active drag; getEndX and getEndY give the finger's grid-local
		 * position.
		 */
		void onDrag(DragGrid parent);
	}
	/**
	 * 拖动停止的接口
	 *
	 */
	public interface OnDropListener {
		/**
		 * Called once when an active drag ends by release or cancel, after the overlay is removed.
		 */
		void onDrop(DragGrid parent);
	}
	/**
	 * 滑动切换的接口
	 *
	 */
	public interface OnScrollListener {
		/**
		 * towards is 0 for a downward fling and 1 for an upward one.
		 */
		void onScroll(int towards);
	}
}

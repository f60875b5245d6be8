/*
 * Process-wide static screen metrics and paging flags; init reads width, height and density from
 * the activity's default display only while any of them is still zero, and resets both page
 * counters on every call.
 */
package com.renvinix.hqt.main.gridview;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Configure {

	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static float screenDensity = 0;
	
	public static int currentPage = 0;
	public static int countPages = 0;
	/**
	 * Shared between classes; DragGrid.onDrop sets it back to false when a drag ends.
	 */
	public static boolean isMove = false;

	public static void init(Activity act) {

		if (Configure.screenDensity == 0 || Configure.screenWidth == 0 || Configure.screenHeight == 0) {

			DisplayMetrics dm = new DisplayMetrics();
			act.getWindowManager().getDefaultDisplay().getMetrics(dm);
			Configure.screenDensity = dm.density;
			Configure.screenHeight = dm.heightPixels;
			Configure.screenWidth = dm.widthPixels;
			
		}
		Configure.currentPage = 0;
		Configure.countPages = 0;
	}
}

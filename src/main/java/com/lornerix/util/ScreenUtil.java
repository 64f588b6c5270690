/*
 * Reads the display height in pixels from the activity's resources.
 */
package com.lornerix.util;

import android.app.Activity;

public class ScreenUtil {
	/**
	 * 屏幕高度(px)
	 */
	public static int getHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}

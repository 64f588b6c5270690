/*
 * Converts a dp value to pixels by passing the context and dp to CommonHelper.diptopx.
 */
package com.lornerix.util;

import android.content.Context;

public class TypedValueUtil {
	public static int DpToPx(Context context, int dp) {
		return CommonHelper.diptopx(context, dp);
	}
}

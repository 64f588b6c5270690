/*
 * Stand-in for com.iflytek.cloud.SpeechUtility of the iFlytek MSC speech SDK (a vendor jar, not on
 * Maven Central). Only the member com.lornerix.util.SpeechUtil calls.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private static SpeechUtility utility;

	/**
	 * Initialises the (stand-in) service; the parameters are ignored.
	 */
	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}
}

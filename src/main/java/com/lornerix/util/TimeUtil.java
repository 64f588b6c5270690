/*
 * Date helpers: today's date taken from DateUtil, and two-digit padding of day or month numbers.
 */
package com.lornerix.util;

import com.gartezo.utils.commonly.DateUtil;

public class TimeUtil {
	/**
	 * @return yyyy/MM/dd
	 */
	public static String getCurrentDate2() {
		return DateUtil.getCurrentDate();
	}

	/**
	 * 月、日补足两位，如 3 为 "03"
	 */
	public static String unitToDouble(int unit) {
		return unit < 10 ? "0" + unit : String.valueOf(unit);
	}
}

package com.gartezo.utils.commonly;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * Every method builds its own SimpleDateFormat per call. SimpleDateFormat is not thread-safe,
	 * so sharing one instance across these static methods would break concurrent callers.
	 */
	private final static String normalDateFormat = "yyyy/MM/dd";
	private final static String normalTimeFormat = "yyyy/MM/dd HH:mm:ss";


	/**
	 * 获取当前时间
	 * @return
	 */
	public static Date getNow() {
		Calendar ca = Calendar.getInstance();
		return ca.getTime();
	}

	/**
	 * 获取当前时间 按默认格式
	 * @return yyyy/MM/dd
	 */
	public static String getCurrentDate() {
		return getCurrentDate(normalDateFormat);
	}

	/**
	 * 获取当前时间 按照formatStr格式
	 * @param formatStr 指定的格式化样式
	 * @return formatStr格式，为空时为yyyy/MM/dd
	 */
	public static String getCurrentDate(String formatStr) {
		Calendar ca = Calendar.getInstance();
		SimpleDateFormat sdf;
		// A null or empty pattern falls back to the date-only pattern here, not the date-time one.
		if(formatStr==null||"".equals(formatStr)){
			sdf = new SimpleDateFormat(normalDateFormat);
		}else{
			sdf = new SimpleDateFormat(formatStr);
		}
		return sdf.format(ca.getTime());
	}

	/**
	 * 获取当前时间 按默认格式
	 * @return yyyy/MM/dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		return getCurrentTime(normalTimeFormat);
	}

	/**
	 * 获取当前时间 按照formatStr格式
	 * @param formatStr 指定的格式化样式
	 * @return formatStr格式，为空时为yyyy/MM/dd HH:mm:ss
	 */

	public static String getCurrentTime(String formatStr) {
		Calendar ca = Calendar.getInstance();
		SimpleDateFormat sdf;
		if(formatStr==null || formatStr.equals("")){
			sdf  =   new SimpleDateFormat(normalTimeFormat);
		}else{
			sdf  =   new SimpleDateFormat(formatStr);
		}
		return sdf.format(ca.getTime());
	}

	/**
	 * 格式化指定时间为默认格式
	 * @param date 指定需要格式化的时间对象
	 * @return yyyy/MM/dd HH:mm:ss
	 */

	public static String formatDate2String(Date date) {
		return formatDate2String(date,null);
	}

	/**
	 * 格式化指定时间为指定格式
	 * @param date 指定需要格式化的时间对象
	 * @param formatStr 指定格式
	 * @return formatStr格式
	 */
	public static String formatDate2String(Date date,String formatStr) {
		SimpleDateFormat sdf;
		// A null or empty pattern means yyyy/MM/dd HH:mm:ss. The date itself must not be null.
		if(formatStr==null||"".equals(formatStr)){
			sdf  =   new SimpleDateFormat(normalTimeFormat);
		}else{
			sdf  =   new SimpleDateFormat(formatStr);
		}
		return sdf.format(date);
	}

	/**
	 * 按照normalTimeFormat格式将字符串解析成Date对象
	 * @param sourceDate 需要被解析的时间字符串
	 * @return 解析失败时返回null
	 */
	public static Date parseString2date(String sourceDate) {
		return parseString2date(sourceDate,null);
	}
	/**
	 * 按照formatStr格式将字符串解析成Date对象
	 * @param sourceDate 需要被解析的时间字符串
	 * @param formatStr 指定格式
	 * @return 解析失败时返回null
	 */
	public static Date parseString2date(String sourceDate,String formatStr) {
		SimpleDateFormat sdf;
		if(formatStr==null||"".equals(formatStr)){
			sdf  =   new SimpleDateFormat(normalTimeFormat);
		}else{
			sdf  =   new SimpleDateFormat(formatStr);
		}
		// An unparseable string yields null instead of an exception. Callers that use the result
		// directly (same-day check, add day/month, compareDate, unixDateToLong) then throw
		// NullPointerException. A null sourceDate is not a ParseException and is not caught.
		Date date = null;
		try {
			date = sdf.parse(sourceDate);
		} catch (ParseException e) {
		}
		return date;
	}
	/**
	 * 判断两个时间是否是同一天
	 * @param date1 指定时间1
	 * @param date2 指定时间2
	 * @return boolean true 表示相同 false表示不相同
	 */
	public static boolean isTheSameDay(Date date1, Date date2){
		Calendar c1 = Calendar.getInstance();// 获得一个日历
		Calendar c2 = Calendar.getInstance();// 获得一个日历
		c1.setTime(date1);
		c2.setTime(date2);
		// Both dates are compared in the default time zone. Calendar.DATE is the day of the month.
		if(c1.get(Calendar.YEAR)==c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH)==c2.get(Calendar.MONTH) && c1.get(Calendar.DATE)==c2.get(Calendar.DATE)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 判断两个时间是否是同一天
	 * @param date1 指定时间1
	 * @param date2 指定时间2
	 * @param formart 指定格式
	 * @return boolean true 表示相同 false表示不相同
	 */
	public static boolean isTheSameDay(String date1, String date2,String formart){
		return isTheSameDay(parseString2date(date1,formart),parseString2date(date2,formart));
	}

	/**
	 * 增加分钟
	 * @param firstDate 指定时间
	 * @return Date 返回指定时间增加amount分钟后的时间
	 */
	public static Date addDate(Date firstDate,int amount){
		Calendar initDate = Calendar.getInstance(); // 获得一个日历
		initDate.setTime(firstDate);
		// Adds minutes, despite the method name. A negative amount moves backwards.
		initDate.add(Calendar.MINUTE,amount);
		return initDate.getTime();
	}

	/**
	 * 增加天数
	 * @param firstDate 指定时间
	 * @return Date 返回指定时间增加amount天后的时间
	 */
	public static Date addDay(Date firstDate,int amount){
		Calendar initDate = Calendar.getInstance(); // 获得一个日历
		initDate.setTime(firstDate);
		initDate.add(Calendar.DATE,amount);
		return initDate.getTime();
	}

	/**
	 * 增加天数
	 * @param firstDate 指定字符串时间
	 * @return String 返回指定时间增加amount天后的时间
	 */
	public static String addDay(String firstDate,int amount,String formart){
		Calendar initDate = Calendar.getInstance(); // 获得一个日历
		initDate.setTime(parseString2date(firstDate,formart));
		initDate.add(Calendar.DATE,amount);
		return formatDate2String(initDate.getTime(),formart);
	}

	/**
	 * 增加月份
	 * @param firstDate 指定时间
	 * @return Date 指定时间增加amount月后的时间
	 */
	public static Date addMonth(Date firstDate, int amount) {
		Calendar initDate = Calendar.getInstance(); // 获得一个日历
		initDate.setTime(firstDate);
		// Calendar clamps to the end of the target month: Jan 31 plus 1 month gives Feb 28, or Feb
		// 29 in a leap year.
		initDate.add(Calendar.MONTH,amount);
		return initDate.getTime();
	}

	/**
	 * 增加月份
	 * @param firstDate 指定时间
	 * @return String 指定时间增加amount月后的时间
	 */
	public static String addMonth(String firstDate, int amount,String formart) {
		Calendar initDate = Calendar.getInstance(); // 获得一个日历
		initDate.setTime(parseString2date(firstDate,formart));
		initDate.add(Calendar.MONTH,amount);
		return formatDate2String(initDate.getTime(),formart);
	}

	/**
	 * 获取从指定时间到当前时间之间的毫秒差
	 * @param start
	 * @return long
	 */
	public static long expendTime(Date start) {
		// The result is positive when start lies in the past.
		return (getNow().getTime()-start.getTime());
	}

	/**
	 * 判断一个时间是否在当前时间之前
	 * @param time
	 * @return boolean true 返回的是time小于当前时间
	 */
	public static boolean beforNow(String time){
		boolean beforNow = false;
		try {
			// Null, empty or unparseable input all give false. An unparseable string makes
			// after(null) throw, and that exception is swallowed below.
			if(time!=null&&!"".equals(time)){
				beforNow = getNow().after(parseString2date(time));
			}
		} catch (Exception e) {
		}
		return beforNow;
	}


	/**
	 * 将UNIX时间戳（秒）转换为时间字符串
	 * @param date
	 * @return 转化后的时间按照normalTimeFormat格式返回
	 */
	public static String longToUnixDate(String date) throws Exception {
		Calendar c1 = Calendar.getInstance();
		// Seconds times 1000 gives milliseconds, so "1" means 1000 ms after the epoch. Non-numeric
		// text throws NumberFormatException. The result is formatted in the default time zone.
		c1.setTimeInMillis(Long.valueOf(date) * 1000);
		return formatDate2String(c1.getTime());
	}

	/**
	 * 将normalTimeFormat格式的时间字符串转换为UNIX时间戳（秒）
	 * @param date
	 * @return
	 */
	public static Long unixDateToLong(String date) throws Exception {
		// Integer division drops the milliseconds, so 1500 ms becomes 1 second.
		return parseString2date(date).getTime()/1000;
	}

	/**
	 * 获取指定时间的天
	 * @param date
	 * @return
	 */
	public static int getDayOfMonth(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.DAY_OF_MONTH);//取得天
	}

	/**
	 *
	 * 获取指定时间的天
	 * @param date
	 * @param formart
	 * @return
	 */
	public static int getDayOfMonth(String date,String formart){
		return getDayOfMonth(parseString2date(date,formart));
	}

	/**
	 * 获取指定时间是一周的第几天
	 * @param date
	 * @return
	 */
	public static int getDayOfWeek(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar numbering runs 1 = Sunday to 7 = Saturday. This does not match getWeekOfChina,
		// where 0 means Monday.
		return c.get(Calendar.DAY_OF_WEEK);//取得天
	}

	/**
	 * 获取指定时间是一周的第几天
	 * @param date
	 * @param formart
	 * @return
	 */
	public static int getDayOfWeek(String date,String formart){
		return getDayOfWeek(parseString2date(date,formart));
	}

	/**
	 * 比较指定时间1和指定时间2的大小
	 * @param date1
	 * @param date2
	 * @param format
	 * @return boolean 返回的是date1是否小于date2
	 */
	public static boolean compareDate(String date1,String date2,String format){
		Date d1=parseString2date(date1,format);
		Date d2=parseString2date(date2,format);
		// Strictly before: equal times return false.
		return d1.before(d2);
	}

	/**
	 * 相隔天数 - yyyy/MM/dd
	 * @param date1 字符串日期时间1
	 * @param date2 字符串日期时间2
	 * @return
	 */
	public static int dateDiff(String date1, String date2) {
		return dateDiff(date1, date2, "yyyy/MM/dd");
	}

	/**
	 * 相隔天数 - 自定义时间格式
	 * @param date1 字符串日期时间1
	 * @param date2 字符串日期时间2
	 * @return 解析失败时返回0
	 */
	public static int dateDiff(String date1, String date2, String format) {
		SimpleDateFormat sdf = null;
		if (format == null || format.equals("")) {
			sdf = new SimpleDateFormat(normalDateFormat);
		} else {
			sdf = new SimpleDateFormat(format);
		}

		try {
			Date d1 = sdf.parse(date1);
			Date d2 = sdf.parse(date2);
			// Example for dates one day apart: (86400000 + 1000000) / 86400000 = 1. The added
			// 1000000 ms lifts a span just short of a whole day to the next integer.
			long diff = d2.getTime() - d1.getTime();
			long daysBetween = (Math.abs(diff) + 1000000) / (3600 * 24 * 1000);
			if (diff < 0) daysBetween = -daysBetween;
			// A span too large for an int throws NumberFormatException here.
			return Integer.parseInt(String.valueOf(daysBetween));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 返回中文的星期
	 * @param intWeek 数字代表的星期，0表示星期一
	 * @return
	 */
	public static String getWeekOfChina(int intWeek) {
		String retWeek = "";
		// Any value outside 0 to 6 returns the empty string.
		switch (intWeek) {
		case 0: retWeek = "星期一";break;
		case 1: retWeek = "星期二";break;
		case 2: retWeek = "星期三";break;
		case 3: retWeek = "星期四";break;
		case 4: retWeek = "星期五";break;
		case 5: retWeek = "星期六";break;
		case 6: retWeek = "星期日";break;
		}

		return retWeek;
	}
}

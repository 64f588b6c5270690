/*
 * Converts text or Number objects to int or double, returning 0 instead of throwing when the input
 * is null or cannot be parsed, so "12a" gives 0.
 */
package com.lornerix.util;

public class NumberUtil {

	/**
	 * 安全的数字转换
	 * 
	 * @param obj
	 * @return
	 */
	public static int parseInt(String obj) {
		int num = 0;
		
		if(obj != null){
			try{
				num = Integer.parseInt(obj);
			} catch (Exception ex) { }
		}
		
		return num;
	}

	/**
	 * 安全的数字转换
	 * 
	 * @param obj
	 * @return
	 */
	public static int parseInt(Number obj) {
		int num = 0;
		
		if(obj != null){
			try{
				// Fractions are cut off, so a Double of 3.9 gives 3.
				num = obj.intValue();
			} catch (Exception ex) { }
		}
		
		return num;
	}

	/**
	 * 安全的数字转换
	 * 
	 * @param obj
	 * @return
	 */
	public static double parseDouble(String obj) {
		double num = 0;
		
		if(obj != null){
			try{
				num = Double.parseDouble(obj);
			} catch (Exception ex) { }
		}
		
		return num;
	}
}

/*
 * Null-tolerant string helpers: null becomes "", "0" or "0.00", and unparseable numbers become 0.
 */
package com.lornerix.util;

import java.text.DecimalFormat;

public class StringUtil {
	public static String getString(String obj){
		return null == obj ? "" : obj;
	}
	public static String getString(Object obj){
		return null == obj ? "" : String.valueOf(obj);
	}
	/**
	 * Any parse failure is swallowed, so "abc" and null both give 0.0, while "3.5" gives 3.5.
	 */
	public static double parseDouble(String obj){
		double d = 0;
		if(null != obj) {
			try {
				d = Double.parseDouble(obj);
			}catch (Exception e) {
				
			}
		}
		return d;
	}
	public static String formatDouble(String obj){
		if(null==obj){
			return "0";
		}
		// The pattern has no required integer digit but always two decimals, so 12 gives "12.00"
		// while 0.5 gives ".50".
		DecimalFormat df=new DecimalFormat("###.00");
		String d="0";
		try {
			d=df.format(parseDouble(obj));
		}catch (Exception e) {
			
		}
		return d;
	}
	
	public static String formatDouble(Double obj){
		if(null==obj){
			return "0";
		}
		DecimalFormat df=new DecimalFormat("###.00");
		String d="0";
		try {
			d=df.format(obj);
		}catch (Exception e) {
			
		}
		return d;
	}
	
	/**
	 * 转换为保留两位小数点，如果是空值则默认为0.00
	 */
	public static String format2Double(Double obj)
	{
		if(null==obj)
		{
			return "0.00";
		}
		return String.format("%.2f", obj);
	}
	
	/**
	 * 替换特定位置的字符
	 * @param str   字符串
	 * @param location（int） 下标  从0开始
	 * @param cha    需要替换的字符
	 * @return
	 */
	public static String replaceSpecLocation(String str, int location ,char cha){
		   // location must lie in 0 to length-1; ("abc", 1, 'x') gives "axc".
		   char[] char_tem= str.toCharArray();
		   char_tem[location] = cha; //下标从  0  开始
		   return new String(char_tem);
	}
	
}

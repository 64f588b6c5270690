/*
 * Print message for a single-dish notice. It adds title, table, dish, count, order number and time
 * to the fields inherited from PrinterMessage, through plain getters and setters.
 */
package com.lornerix.util;

/**
 * 退菜、催菜、叫起等单菜通知的打印消息。
 */
public class PrinterMessage2 extends PrinterMessage {

	private String title;//标题
	private String tableName;//台号
	private String dishName;//菜名
	/**
	 * count is an int, so a fractional portion cannot be expressed here, unlike the double
	 * quantity in PrinterContext.
	 */
	private int count;//份数
	private String orderid;//单号
	/**
	 * The time is kept as preformatted text; this class enforces no date type or format.
	 */
	private String dateTime;//时间

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getDishName() {
		return dishName;
	}
	public void setDishName(String dishName) {
		this.dishName = dishName;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}

/*
 * Holds one printed line after wrapping. Name, count and remark are all kept as strings, so they
 * print exactly as they were set.
 */
package com.lornerix.util;

/**
 * 换行后的一行打印内容：菜名、数量、备注各一段。
 */
public class Change_Line {

	private String itemname;//菜名
	private String count;//数量
	private String remark;//备注

	public String getItemname() {
		return itemname;
	}
	public void setItemname(String itemname) {
		this.itemname = itemname;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}

/*
 * Tracks a cook's work on one dish: the ids involved and begin and end times held as strings, plus
 * the inherited store id and update time.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Cook_States  extends BaseDomain implements Serializable{
	/**
 * 厨师询单信息
 */
	private static final long serialVersionUID = 1L;
	
	private int cookid;// 厨师订单detailid
	private int dishdetailid;// 菜品id
	/**
	 * Both times are strings that default to null; nothing checks their format or that endtime
	 * comes after begintime.
	 */
	private String begintime;// 开始时间
	private String endtime;// 结束时间
	private int employee_id;// 员工id
	
	public int getCookid() {
		return cookid;
	}
	public int getEmployee_id() {
		return employee_id;
	}
	public void setEmployee_id(int employee_id) {
		this.employee_id = employee_id;
	}
	public void setCookid(int cookid) {
		this.cookid = cookid;
	}
	public int getDishdetailid() {
		return dishdetailid;
	}
	public void setDishdetailid(int dishdetailid) {
		this.dishdetailid = dishdetailid;
	}
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}



}

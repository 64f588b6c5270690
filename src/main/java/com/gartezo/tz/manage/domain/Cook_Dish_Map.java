/*
 * Associates a cook with a dish detail and an employee by int ids, plus the inherited store id and
 * update time; it only stores these values.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Cook_Dish_Map extends BaseDomain implements Serializable{
	/**
 * 厨师关联菜品信息
 * @F:com.gartezo.tz.manage.domain.Cook_Dish_Map.java
 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * All three ids are ints that default to 0, so a 0 also means the id was never set.
	 */
	private int cookid;// 厨师id
	private int dishdetailid;// 菜品id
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



}

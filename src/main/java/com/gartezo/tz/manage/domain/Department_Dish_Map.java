/*
 * Links a department to a dish by long ids, with a selection count and a department-name string
 * carried alongside, plus the inherited store id and update time.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Department_Dish_Map extends BaseDomain implements Serializable {
	
	/**
	 * 部门关联菜品信息
	 * @F:com.gartezo.tz.manage.domain.Department_Dish_Map.java
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private long department_id;//部门Id
	private long dis_id;//菜品Id
	/**
	 * An int that defaults to 0; this class never computes it, so callers set it.
	 */
	private int selected_count;//被选中个数
	/**
	 * A single string rather than a list, so any joining or splitting of department names happens
	 * in callers.
	 */
	private String departments;//部门名称字符串
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getDepartment_id() {
		return department_id;
	}
	public void setDepartment_id(long department_id) {
		this.department_id = department_id;
	}
	public long getDis_id() {
		return dis_id;
	}
	public void setDis_id(long dis_id) {
		this.dis_id = dis_id;
	}
	public int getSelected_count() {
		return selected_count;
	}
	public void setSelected_count(int selected_count) {
		this.selected_count = selected_count;
	}
	public String getDepartments() {
		return departments;
	}
	public void setDepartments(String departments) {
		this.departments = departments;
	}

	

}

/*
 * Describes one restaurant area with its name, type, floor and note; parentid references another
 * area's int id, letting areas nest.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 餐厅区域
 */
public class Hotel_Area extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;//区域ID
	private String name;//区域名称
	private int type_id;//区域类型
	private int floor;//楼层
	/**
	 * Same int type as id, so a parent reference and an area ID compare directly; unset reads as
	 * 0.
	 */
	private int parentid;//上级区域
	private String comment;//备注

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public String getComment() {
		return comment;
	}
}

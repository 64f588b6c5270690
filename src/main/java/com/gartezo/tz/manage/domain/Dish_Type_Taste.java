/*
 * Holds one named entry with a String sys_id, a long item_id, a name and a type_code, each read
 * and written through plain accessors with no checks; item_id reads 0 when never set.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Dish_Type_Taste extends BaseDomain implements Serializable{

	private static final long serialVersionUID = 1L;
	private String sys_id;
	private long item_id;
	private String name;
	private String type_code;

	public String getType_code() {
		return type_code;
	}
	public void setType_code(String typeCode) {
		type_code = typeCode;
	}
	public long getItem_id() {
		return item_id;
	}
	public void setItem_id(long itemId) {
		item_id = itemId;
	}
	public String getSys_id() {
		return sys_id;
	}
	public void setSys_id(String sysId) {
		sys_id = sysId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	
}

/*
 * Supplies the store id and last-update time that the domain classes in this package inherit,
 * through plain getters and setters.
 */
package com.gartezo.tz.manage.domain;

/**
 * Base Domain
 * @F:com.gartezo.tz.manage.domain.BaseDomain.java
 */
public class BaseDomain {
	/**
	 * 商家ID
	 */
	protected int store_id;
	/**
	 * 修改时间
	 */
	protected String update_time;
	/**
	 * store_id is an int that reads 0 until set, and update_time is a string that reads null until
	 * set.
	 */
	public int getStore_id() {
		return store_id;
	}
	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	
    
    

}

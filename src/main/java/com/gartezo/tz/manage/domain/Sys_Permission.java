/*
 * Ties a store id and role id to a mapid and module id, all ints, as one permission row. It is
 * Serializable but does not extend BaseDomain, unlike most records in this package, and its
 * accessors store values unchanged.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 用户权限
 * 
 */
public class Sys_Permission implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int store_id;//所属分店号

	private int role_id;//岗位ID
	
	/** 映射ID */
	private int mapid;
	
	/** 模块ID */
	private int module_id;
	public int getStore_id() {
		return store_id;
	}
	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}
	public int getRole_id() {
		return role_id;
	}
	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}
	public int getMapid() {
		return mapid;
	}
	public void setMapid(int mapid) {
		this.mapid = mapid;
	}
	public int getModule_id() {
		return module_id;
	}
	public void setModule_id(int module_id) {
		this.module_id = module_id;
	}




}

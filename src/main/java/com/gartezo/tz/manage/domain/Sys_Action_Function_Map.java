/*
 * Joins one function id to one action id under an int mapid, with an extra type_id. It is a plain
 * serializable holder whose accessors store values unchanged.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Sys_Action_Function_Map extends BaseDomain implements Serializable{


	private static final long serialVersionUID = 1L;
	
	/**
	 * 映射ID
	 */
	private int mapid;
	
	/**
	 * 功能ID
	 */
	private String function_id;
	
	
	/**
	 * 操作ID
	 */
	private String action_id;

	/**
	 * type_id carries no checks; any int is accepted and it starts at 0.
	 */
	private int type_id;
	
	public int getMapid() {
		return mapid;
	}

	public void setMapid(int mapid) {
		this.mapid = mapid;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public String getFunction_id() {
		return function_id;
	}

	public void setFunction_id(String functionId) {
		function_id = functionId;
	}

	public String getAction_id() {
		return action_id;
	}

	public void setAction_id(String actionId) {
		action_id = actionId;
	}

	
	
}

/*
 * Describes one system action: its ids, a label in two forms, the method-name key, sort order,
 * tooltip, icon and owning function id, plus a mapid and a hasRowSelected flag. Each field has a
 * getter and setter that store and return it unchanged; action_key is only carried as text and
 * nothing here invokes it.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Sys_Action extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	private int mapid;
	
	private int auto_number;//自增长ID

	private String action_id;// 系统操作ID

	private String action_label;// 系统操作集成标签（汉文）

	private String action_enlabel;// 系统操作集成标签（拼音）

	private String action_key;// 系统操作执行的方法名
	
	/**
	 * sortno is a plain int; ties between actions with the same number are not resolved here.
	 */
	private int sortno;//排序号
	
	private String tooltip;//工具提示
	
	private String icon;//图标
	
	private String function_id;//功能ID
	
	
	
	
	
	/**
	 * hasRowSelected is an int rather than a boolean; the class does not interpret it, so its
	 * meaning rests entirely on the values callers store.
	 */
	private int hasRowSelected;

	public int getHasRowSelected() {
		return hasRowSelected;
	}

	public void setHasRowSelected(int hasRowSelected) {
		this.hasRowSelected = hasRowSelected;
	}

	
	public int getAuto_number() {
		return auto_number;
	}

	public void setAuto_number(int autoNumber) {
		auto_number = autoNumber;
	}

	public int getMapid() {
		return mapid;
	}

	public void setMapid(int mapid) {
		this.mapid = mapid;
	}

	public String getAction_id() {
		return action_id;
	}

	public void setAction_id(String actionId) {
		action_id = actionId;
	}

	public String getAction_label() {
		return action_label;
	}

	public void setAction_label(String actionLabel) {
		action_label = actionLabel;
	}

	public String getAction_enlabel() {
		return action_enlabel;
	}

	public void setAction_enlabel(String actionEnlabel) {
		action_enlabel = actionEnlabel;
	}

	public String getAction_key() {
		return action_key;
	}

	public void setAction_key(String actionKey) {
		action_key = actionKey;
	}

	public int getSortno() {
		return sortno;
	}

	public void setSortno(int sortno) {
		this.sortno = sortno;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getFunction_id() {
		return function_id;
	}

	public void setFunction_id(String functionId) {
		function_id = functionId;
	}

	
	
	
}

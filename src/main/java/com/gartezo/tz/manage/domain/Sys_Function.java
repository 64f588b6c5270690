/*
 * Describes one function entry under a parent menu: its ids, module, parent id as a String, name,
 * page, sort order, page type and icon. Parent links are held only as ids, so building any
 * hierarchy is left to the caller; each accessor copies a value in or out unchanged.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Sys_Function extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private int auto_number;//自增长ID
	
	/**
	 * menuid sits beside function_id as a separate string, with no link between them enforced
	 * here.
	 */
	private String menuid;
	
	
	/**
	 * 功能ID
	 */
	private String function_id;
	
	 /**所属模块*/
	private int module_id;
	
	/**所属上级菜单*/
	private String parent_id;

	/**功能名称*/
	private String function_name;
	
	/** 访问的页面 */
	private String page;
	
	/** 排序号 */
	private int sortno;
	
	/** 页面类型（1 列表画面 2 明细画面 3 继承弹出画面 4 界面弹出画面） */
	private int page_type;
	
	/** 图标 */
	private String icon;

	public int getAuto_number() {
		return auto_number;
	}

	public void setAuto_number(int autoNumber) {
		auto_number = autoNumber;
	}

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getFunction_id() {
		return function_id;
	}

	public void setFunction_id(String functionId) {
		function_id = functionId;
	}

	public int getModule_id() {
		return module_id;
	}

	public void setModule_id(int moduleId) {
		module_id = moduleId;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parentId) {
		parent_id = parentId;
	}

	public String getFunction_name() {
		return function_name;
	}

	public void setFunction_name(String functionName) {
		function_name = functionName;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public int getSortno() {
		return sortno;
	}

	public void setSortno(int sortno) {
		this.sortno = sortno;
	}

	/**
	 * page_type is returned as stored; values outside the four listed kinds are not rejected.
	 */
	public int getPage_type() {
		return page_type;
	}

	public void setPage_type(int pageType) {
		page_type = pageType;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	

}

/*
 * Holds one system-wide data dictionary entry: a String sys_id, name, type code and name, a parent
 * ID, a sync flag, a comment, nine spare text columns def1 to def9 and a deletion flag. Its layout
 * parallels Store_Sys_Data, but field names differ (parentid, issyn, isdel) and there is no def
 * column, so copying between the two must go field by field.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 系统数据字典
 */
public class Sys_Data extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Same String type as Store_Info.sys_id, so the two compare with equals.
	 */
	private String sys_id;//数据ID
	private String name;//名称
	private String type_code;//类型编码
	private String type_name;//类型名称
	/**
	 * A String, so a missing parent can be null; compare with equals, never ==.
	 */
	private String parentid;//上级ID
	/**
	 * Int flag, 0 when unset; the class gives its values no meaning.
	 */
	private int issyn;//是否同步
	private String comment;//备注
	private String def1;
	private String def2;
	private String def3;
	private String def4;
	private String def5;
	private String def6;
	private String def7;
	private String def8;
	private String def9;
	private int isdel;//删除标记

	public String getSys_id() {
		return sys_id;
	}

	public void setSys_id(String sys_id) {
		this.sys_id = sys_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public int getIssyn() {
		return issyn;
	}

	public void setIssyn(int issyn) {
		this.issyn = issyn;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDef1() {
		return def1;
	}

	public void setDef1(String def1) {
		this.def1 = def1;
	}

	public String getDef2() {
		return def2;
	}

	public void setDef2(String def2) {
		this.def2 = def2;
	}

	public String getDef3() {
		return def3;
	}

	public void setDef3(String def3) {
		this.def3 = def3;
	}

	public String getDef4() {
		return def4;
	}

	public void setDef4(String def4) {
		this.def4 = def4;
	}

	public String getDef5() {
		return def5;
	}

	public void setDef5(String def5) {
		this.def5 = def5;
	}

	public String getDef6() {
		return def6;
	}

	public void setDef6(String def6) {
		this.def6 = def6;
	}

	public String getDef7() {
		return def7;
	}

	public void setDef7(String def7) {
		this.def7 = def7;
	}

	public String getDef8() {
		return def8;
	}

	public void setDef8(String def8) {
		this.def8 = def8;
	}

	public String getDef9() {
		return def9;
	}

	public void setDef9(String def9) {
		this.def9 = def9;
	}

	public int getIsdel() {
		return isdel;
	}

	public void setIsdel(int isdel) {
		this.isdel = isdel;
	}
}

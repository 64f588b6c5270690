/*
 * Holds one user account: numeric ID, login account, display name, stored password value, status,
 * deletion flag, role, and permission limits for price adjustment, discount and dish giving.
 * status, del and the stored password are exposed through getters only; the other fields also have
 * setters.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User_Info extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;//用户ID
	private String account;//账号
	private String username;//用户名
	private String password;//密码（MD5）
	private int status;//状态
	private int del;//删除标记
	private int role_id;//角色
	/**
	 * Permission and limit fields are ints, so a 0 in canadjust, cangiving or either maximum is
	 * also the default, and the object alone cannot tell a denied permission from an unset one.
	 */
	private int canadjust;//能否调价
	/**
	 * Integer only, so fractional limits cannot be stored; the unit is not fixed in this class.
	 */
	private int maxdiscount;//最大折扣
	private int maxadjustamount;//最大调价金额
	private int cangiving;//能否赠菜

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public int getStatus() {
		return status;
	}

	public int getDel() {
		return del;
	}

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public int getCanadjust() {
		return canadjust;
	}

	public void setCanadjust(int canadjust) {
		this.canadjust = canadjust;
	}

	public int getMaxdiscount() {
		return maxdiscount;
	}

	public void setMaxdiscount(int maxdiscount) {
		this.maxdiscount = maxdiscount;
	}

	public int getMaxadjustamount() {
		return maxadjustamount;
	}

	public void setMaxadjustamount(int maxadjustamount) {
		this.maxadjustamount = maxadjustamount;
	}

	public int getCangiving() {
		return cangiving;
	}

	public void setCangiving(int cangiving) {
		this.cangiving = cangiving;
	}
}

/*
 * Holds one Wi-Fi log entry in plain fields exposed by getters and setters with no validation; the
 * ints start at 0 and the references at null until set.
 */
package com.gartezo.tz.manage.domain;

import java.util.Date;

public class WiFi_Log {
	private int store_id;
	private String phone_number;
	private String ip;
	private Date create_time;
	private int report_type;
	public int getStore_id() {
		return store_id;
	}
	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}
	public String getPhone_number() {
		return phone_number;
	}
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public Date getCreate_time() {
		return create_time;
	}
	/**
	 * Keeps the caller's Date object itself, so later changes to that Date show up here.
	 */
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}
	public int getReport_type() {
		return report_type;
	}
	public void setReport_type(int report_type) {
		this.report_type = report_type;
	}
	

}

/*
 * Holds one employee's availability for a single weekday: up to three begin/end time pairs plus a
 * full-day flag, alongside the store id and update time inherited from BaseDomain. It is a plain
 * bean with no logic, so every value is stored exactly as given and nothing relates the fields to
 * one another.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 用户排班信息
 * @F:com.gartezo.tz.manage.domain.Arrange_Info.java
 */
public class Arrange_Info extends BaseDomain implements Serializable{
	
	/**
	 * Fixed at 1L so that serialized forms stay readable across edits. Only this class's own
	 * fields are serialized, because BaseDomain is not Serializable; after deserialization,
	 * store_id comes back as 0 and update_time as null.
	 */
	private static final long serialVersionUID = 1L;
	private String employee_no;
    /**
     * The three begin/end pairs are separate string fields. Nothing checks their format, that a
     * begin precedes its end, or that a pair is filled in completely.
     */
    private String available_time1_begin;
    private String available_time1_end;
    private String available_time2_begin;
    private String available_time2_end;
    private String available_time3_begin;
    private String available_time3_end;
    /**
     * Weekday number; any int is accepted, and it is 0 if never set.
     */
    private int week;//星期
    /**
     * Stored as an int rather than a boolean, so callers decide which values count as a full day;
     * it also defaults to 0.
     */
    private int is_full_day;
	public String getEmployee_no() {
		return employee_no;
	}
	public void setEmployee_no(String employee_no) {
		this.employee_no = employee_no;
	}
	public String getAvailable_time1_begin() {
		return available_time1_begin;
	}
	public void setAvailable_time1_begin(String available_time1_begin) {
		this.available_time1_begin = available_time1_begin;
	}
	public String getAvailable_time1_end() {
		return available_time1_end;
	}
	public void setAvailable_time1_end(String available_time1_end) {
		this.available_time1_end = available_time1_end;
	}
	public String getAvailable_time2_begin() {
		return available_time2_begin;
	}
	public void setAvailable_time2_begin(String available_time2_begin) {
		this.available_time2_begin = available_time2_begin;
	}
	public String getAvailable_time2_end() {
		return available_time2_end;
	}
	public void setAvailable_time2_end(String available_time2_end) {
		this.available_time2_end = available_time2_end;
	}
	public String getAvailable_time3_begin() {
		return available_time3_begin;
	}
	public void setAvailable_time3_begin(String available_time3_begin) {
		this.available_time3_begin = available_time3_begin;
	}
	public String getAvailable_time3_end() {
		return available_time3_end;
	}
	public void setAvailable_time3_end(String available_time3_end) {
		this.available_time3_end = available_time3_end;
	}
	public int getWeek() {
		return week;
	}
	public void setWeek(int week) {
		this.week = week;
	}
	public int getIs_full_day() {
		return is_full_day;
	}
	public void setIs_full_day(int is_full_day) {
		this.is_full_day = is_full_day;
	}
    
        
}

/*
 * Holds one log entry: its id, the operator's employee number, the function and action ids with
 * the function name, date and time as separate strings, the content text and a status int. Values
 * go in and out through plain accessors with no checks.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 系统日志
 */
public class Sys_Log extends BaseDomain implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private long log_id;//日志ID
	
	private String operator;//操作者员工编号
	
	/**
	 * 功能ID
	 */
	private String function_id;
	
	private String function_name;//功能名
	
	private String action_id;

	/**
	 * Date and time are split into two strings, so ordering entries needs both fields in a
	 * consistent format.
	 */
	private String log_date;
	
	private String log_time;
	
	private String content;
	
	/**
	 * status is stored without interpretation and starts at 0 until set.
	 */
	private int status;

	public long getLog_id() {
		return log_id;
	}

	public void setLog_id(long logId) {
		log_id = logId;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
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

	public String getFunction_name() {
		return function_name;
	}

	public void setFunction_name(String functionName) {
		function_name = functionName;
	}

	public void setAction_id(String actionId) {
		action_id = actionId;
	}

	public String getLog_date() {
		return log_date;
	}

	public void setLog_date(String logDate) {
		log_date = logDate;
	}

	public String getLog_time() {
		return log_time;
	}

	public void setLog_time(String logTime) {
		log_time = logTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	

}

/*
 * Stores one leave entry for an employee: employee number, date, hours and a remark, as a
 * serializable bean without checks.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;
import java.util.Date;

/**会员离职请假信息表*/
public class Leave_Info extends BaseDomain implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String  employee_no;//人员编号
	/**
	 * A java.util.Date, which is mutable, unlike the String dates used elsewhere in this package.
	 * The getter and setter pass the same instance, so changing that Date later also changes this
	 * object's value.
	 */
	private Date  leave_date;//请假日期
	/**
	 * Whole hours only; a leave of 1.5 hours cannot be represented.
	 */
	private int leave_hour;//请假时长
	private String remark;	//备注
	public String getEmployee_no() {
		return employee_no;
	}
	public void setEmployee_no(String employeeNo) {
		employee_no = employeeNo;
	}
	public Date getLeave_date() {
		return leave_date;
	}
	public void setLeave_date(Date leaveDate) {
		leave_date = leaveDate;
	}
	public int getLeave_hour() {
		return leave_hour;
	}
	public void setLeave_hour(int leaveHour) {
		leave_hour = leaveHour;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
	
}

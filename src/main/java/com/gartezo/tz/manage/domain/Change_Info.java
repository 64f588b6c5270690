/*
 * Describes one staffing change for an employee: its type, when it was created and when it takes
 * effect, and the department and hourly wage before and after. The paired before/after fields let
 * a caller compare old and new values, but the bean stores them without checks and derives nothing
 * from them.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 用工异动信息
 * @F:com.gartezo.tz.manage.domain.Change_Info.java
 */
public class Change_Info extends BaseDomain implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Long id of the change record; it reads 0 until set.
	 */
	private long change_id;
	
	private String employee_no;//员工工号
	private String employee_name;//员工名称
	/**
	 * Int code for the change type; this class defines none of its values.
	 */
	private int change_type;//异动类型
	/**
	 * Both dates are plain strings, so nothing here checks that change_date falls on or after
	 * create_date.
	 */
	private String create_date;//创建日期
	private String change_date;//生效日期
	/**
	 * Department ids are ints that default to 0, so an unset department cannot be told apart from
	 * a department whose id is 0.
	 */
	private int before_dept_id;//调动前部门
	private int after_dept_id;//调动后部门
	private double before_hourly_wage;//调动前工资
	/**
	 * The wage difference is not stored. A caller comparing a before value of 20.0 with an after
	 * value of 22.5 computes the 2.5 itself.
	 */
	private double after_hourly_wage;
	private String remark;			// 备注
	
	public long getChange_id() {
		return change_id;
	}
	public void setChange_id(long change_id) {
		this.change_id = change_id;
	}
	public String getEmployee_name() {
		return employee_name;
	}
	public void setEmployee_name(String employee_name) {
		this.employee_name = employee_name;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public String getEmployee_no() {
		return employee_no;
	}
	public void setEmployee_no(String employee_no) {
		this.employee_no = employee_no;
	}
	public int getChange_type() {
		return change_type;
	}
	public String getChange_date() {
		return change_date;
	}
	public void setChange_date(String change_date) {
		this.change_date = change_date;
	}
	public void setChange_type(int change_type) {
		this.change_type = change_type;
	}
	public int getBefore_dept_id() {
		return before_dept_id;
	}
	public void setBefore_dept_id(int before_dept_id) {
		this.before_dept_id = before_dept_id;
	}
	public int getAfter_dept_id() {
		return after_dept_id;
	}
	public void setAfter_dept_id(int after_dept_id) {
		this.after_dept_id = after_dept_id;
	}
	public double getBefore_hourly_wage() {
		return before_hourly_wage;
	}
	public void setBefore_hourly_wage(double before_hourly_wage) {
		this.before_hourly_wage = before_hourly_wage;
	}
	public double getAfter_hourly_wage() {
		return after_hourly_wage;
	}
	public void setAfter_hourly_wage(double after_hourly_wage) {
		this.after_hourly_wage = after_hourly_wage;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}

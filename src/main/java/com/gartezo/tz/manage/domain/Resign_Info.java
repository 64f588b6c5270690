/*
 * Holds one resignation entry for an employee: number, name and position, entry and leave dates as
 * text, a numeric type, a main and a sub reason, and a remark. It only stores values; every
 * accessor copies a field in or out unchanged, and unset text reads null.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Resign_Info extends BaseDomain implements Serializable {
	
	/**
	 * 离职登记
	 */
	private static final long serialVersionUID = 1L;
	
	private String employee_no; //员工编号
	
	private String employee_name; //员工姓名
	
	private String position_name; //员工职位
	
	/**
	 * Both dates are Strings, so nothing here orders them or checks that the leave date falls
	 * after the entry date.
	 */
	private String entry_date; //入职时间
	
	private String resign_date; //离职时间
	
	/**
	 * resign_type is an int kept beside the two reason fields; this class does not keep them
	 * consistent with each other.
	 */
	private int resign_type; //离职类型
	
	/**
	 * Although the comment lists numeric codes, the field is a String, so the codes are stored and
	 * compared as text such as "1", not as numbers.
	 */
	private String resign_reason_a; //离职原因（大类） 1 员工本人原因离职
	                                         // 2 企业原因（裁员、精简机构等）离职 
	private String resign_reason_b; //离职原因(小类):
	                                          //员工本人原因：调薪（办理薪酬异动登记表）
	                                          
	                                          //企业原因：精简机构（提供相应有效证明）
	                                          //             不胜任工作（填写不胜任工作考核表）
	                                          //             组织变更（填写组织变更登记表）
	                                          
	
    private String remark; //备注

    public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String positionName) {
		position_name = positionName;
	}

	public String getEntry_date() {
		return entry_date;
	}

	public void setEntry_date(String entryDate) {
		entry_date = entryDate;
	}

	public String getEmployee_name() {
		return employee_name;
	}

	public void setEmployee_name(String employeeName) {
		employee_name = employeeName;
	}

	public String getResign_date() {
		return resign_date;
	}

	public void setResign_date(String resignDate) {
		resign_date = resignDate;
	}

	public String getEmployee_no() {
		return employee_no;
	}

	public void setEmployee_no(String employeeNo) {
		employee_no = employeeNo;
	}

	public int getResign_type() {
		return resign_type;
	}

	public void setResign_type(int resignType) {
		resign_type = resignType;
	}

	public String getResign_reason_a() {
		return resign_reason_a;
	}

	public void setResign_reason_a(String resignReasonA) {
		resign_reason_a = resignReasonA;
	}

	public String getResign_reason_b() {
		return resign_reason_b;
	}

	public void setResign_reason_b(String resignReasonB) {
		resign_reason_b = resignReasonB;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	
}

/*
 * Holds one employee sanction record: its id, date, employee number, type, reason, measure taken
 * and owning department id. Values pass through plain getters and setters with no checks, and
 * unset text reads null.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Sanction_Info extends BaseDomain implements Serializable{

	/**
	 * 员工惩罚 DOMAIN
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * sanction_id is a long while dept_id is an int; both start at 0 until set.
	 */
	private long sanction_id;
	
	/**惩罚日期*/
	private String sanction_date;
	
	/**员工编号*/
	private String employee_no;
	
	/**惩罚类型:0 口头说明，1 书面检查*/
	private String sanction_type;
	
	/**惩罚原因*/
	private String reason;
	
	/**惩罚措施*/
	private String sanction_measure;

	/**所属组织机构*/
	private int dept_id;
	
	public long getSanction_id() {
		return sanction_id;
	}

	public void setSanction_id(long sanction_id) {
		this.sanction_id = sanction_id;
	}

	public String getSanction_date() {
		return sanction_date;
	}

	public void setSanction_date(String sanctionDate) {
		sanction_date = sanctionDate;
	}

	public String getEmployee_no() {
		return employee_no;
	}

	public void setEmployee_no(String employeeNo) {
		employee_no = employeeNo;
	}

	/**
	 * The type comes back as text, so callers compare it against "0" or "1" rather than the
	 * numbers in the field's comment.
	 */
	public String getSanction_type() {
		return sanction_type;
	}

	public void setSanction_type(String sanctionType) {
		sanction_type = sanctionType;
	}

	public int getDept_id() {
		return dept_id;
	}

	public void setDept_id(int deptId) {
		dept_id = deptId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getSanction_measure() {
		return sanction_measure;
	}

	public void setSanction_measure(String sanctionMeasure) {
		sanction_measure = sanctionMeasure;
	}
	
}

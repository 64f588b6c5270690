/*
 * Holds one employment contract: the employee's name, id card number and employee number, the
 * contract number, begin, end and sign dates, contract and expiry types, change type, signing
 * company and a remark. Setters store values unchanged and getters return them, so any validation
 * or date arithmetic happens in callers.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Contract_Info extends BaseDomain implements Serializable{
	/**
	 * 合同信息
	 * @F:com.gartezo.tz.manage.domain.Contract_Info.java
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * contract_id is a long that defaults to 0 before the record has an id.
	 */
	private long contract_id;
	private String employee_name;//员工名称
	/**
	 * The id card number is a String, which keeps every character as entered, including leading
	 * zeros that a numeric type would drop.
	 */
	private String id_card;//身份证号
	private String employee_no;//员工编号
	private String contract_no;//合同编号
	/**
	 * The three dates are strings, so comparing them is meaningful only if every writer uses one
	 * zero-padded format such as yyyy-MM-dd, where text order matches date order.
	 */
	private String begin_date;//开始日期
	private String end_date;//结束日期
	private String sign_date;//签订日期
	/**
	 * contract_type and contract_expire_type are strings while change_type is an int, so callers
	 * compare the first two with equals and the last with ==.
	 */
	private String contract_type;//合同类型
	private String contract_expire_type;//合同到期方式
	private int change_type;//异动方式
	private String sign_company;//签订公司
	private String remark;			// 备注
	
	public long getContract_id() {
		return contract_id;
	}
	public void setContract_id(long contract_id) {
		this.contract_id = contract_id;
	}
	public String getEmployee_name() {
		return employee_name;
	}
	public void setEmployee_name(String employee_name) {
		this.employee_name = employee_name;
	}
	public String getId_card() {
		return id_card;
	}
	public void setId_card(String id_card) {
		this.id_card = id_card;
	}
	public String getEmployee_no() {
		return employee_no;
	}
	public void setEmployee_no(String employee_no) {
		this.employee_no = employee_no;
	}
	public String getContract_no() {
		return contract_no;
	}
	public String getBegin_date() {
		return begin_date;
	}
	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getSign_date() {
		return sign_date;
	}
	public void setSign_date(String sign_date) {
		this.sign_date = sign_date;
	}
	public void setContract_no(String contract_no) {
		this.contract_no = contract_no;
	}
	public String getContract_type() {
		return contract_type;
	}
	public void setContract_type(String contract_type) {
		this.contract_type = contract_type;
	}
	public String getContract_expire_type() {
		return contract_expire_type;
	}
	public void setContract_expire_type(String contract_expire_type) {
		this.contract_expire_type = contract_expire_type;
	}
	public int getChange_type() {
		return change_type;
	}
	public void setChange_type(int change_type) {
		this.change_type = change_type;
	}
	public String getSign_company() {
		return sign_company;
	}
	public void setSign_company(String sign_company) {
		this.sign_company = sign_company;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}

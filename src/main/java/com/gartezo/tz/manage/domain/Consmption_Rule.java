/*
 * Describes an arrears consumption rule for one member: a maximum repayment amount, a type, an
 * agreed date, a validity span from begin_date to end_date, and a status. Detail records point
 * back to it by c_rule_id. The bean stores each value as given and does not check that begin_date
 * precedes end_date or that any amount stays within max_repayment_amount.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Consmption_Rule extends BaseDomain implements Serializable{
	/**
	 * 欠款消费规则
	 * @F:com.gartezo.tz.manage.domain.Consmption_Rule.java
	 */
	private static final long serialVersionUID = 1L;
	private long c_rule_id;
	private String member_name;// 欠款客户
	private double max_repayment_amount;// 最高还款金额
	/**
	 * temp_amount sits beside max_repayment_amount, but this class defines no relation between the
	 * two.
	 */
	private double temp_amount;
	private int type_id;//类型
	private String agreed_date;
	private String temp_date;//还款时间
	private String begin_date;
	private String end_date;
	private int status; // 状态
	/**
	 * Member id as a long, held alongside member_name; the two are set independently, and nothing
	 * keeps them in step.
	 */
	private long member_id;
	
	public long getC_rule_id() {
		return c_rule_id;
	}
	public void setC_rule_id(long c_rule_id) {
		this.c_rule_id = c_rule_id;
	}
	public long getMember_id() {
		return member_id;
	}
	public void setMember_id(long member_id) {
		this.member_id = member_id;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public double getMax_repayment_amount() {
		return max_repayment_amount;
	}
	public void setMax_repayment_amount(double max_repayment_amount) {
		this.max_repayment_amount = max_repayment_amount;
	}
	public double getTemp_amount() {
		return temp_amount;
	}
	public void setTemp_amount(double temp_amount) {
		this.temp_amount = temp_amount;
	}
	public int getType_id() {
		return type_id;
	}
	public void setType_id(int type_id) {
		this.type_id = type_id;
	}
	public String getAgreed_date() {
		return agreed_date;
	}
	public void setAgreed_date(String agreed_date) {
		this.agreed_date = agreed_date;
	}
	public String getTemp_date() {
		return temp_date;
	}
	public void setTemp_date(String temp_date) {
		this.temp_date = temp_date;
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
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	
	
}

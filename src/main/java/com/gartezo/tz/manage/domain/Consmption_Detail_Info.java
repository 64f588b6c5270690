/*
 * Records one arrears entry: its name, amount, status and times, the rule and order it belongs to,
 * and the names of the people involved. It links to a Consmption_Rule through c_rule_id, which
 * both classes hold as a long. Nothing here checks that the id exists or that member_name matches
 * the rule's member_name.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Consmption_Detail_Info extends BaseDomain implements Serializable {
	/**
	 * 消费记录
	 * @F:com.gartezo.tz.manage.domain.Consmption_Detail_Info.java
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Long ids default to 0, so an entry not yet linked to a rule, supplementary record or order
	 * reads 0 in those fields.
	 */
	private long c_detail_id;
	private long c_rule_id;
	private long supplementary_id;
	private String name;// 欠款名称
	/**
	 * Amount owed, as a double; nothing prevents a zero or negative value.
	 */
	private double arrears_amount;
	/**
	 * Int status code whose values are defined outside this class; it defaults to 0.
	 */
	private int status;
	private String arrears_time;
	private long orderid;
	private String people_name;
	private String member_name;
	/**
	 * Agreed and repayment times are strings with no enforced format, and each stays null until
	 * its setter is called.
	 */
	private String agreed_date;
	private String repayment_time;
	
	public long getC_detail_id() {
		return c_detail_id;
	}
	public void setC_detail_id(long c_detail_id) {
		this.c_detail_id = c_detail_id;
	}
	
	public long getC_rule_id() {
		return c_rule_id;
	}
	public void setC_rule_id(long c_rule_id) {
		this.c_rule_id = c_rule_id;
	}
	public long getSupplementary_id() {
		return supplementary_id;
	}
	public void setSupplementary_id(long supplementary_id) {
		this.supplementary_id = supplementary_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getArrears_amount() {
		return arrears_amount;
	}
	public void setArrears_amount(double arrears_amount) {
		this.arrears_amount = arrears_amount;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getArrears_time() {
		return arrears_time;
	}
	public void setArrears_time(String arrears_time) {
		this.arrears_time = arrears_time;
	}
	public long getOrderid() {
		return orderid;
	}
	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}
	public String getPeople_name() {
		return people_name;
	}
	public void setPeople_name(String people_name) {
		this.people_name = people_name;
	}
	public String getAgreed_date() {
		return agreed_date;
	}
	public void setAgreed_date(String agreed_date) {
		this.agreed_date = agreed_date;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setRepayment_time(String repayment_time) {
		this.repayment_time = repayment_time;
	}
	public String getRepayment_time() {
		return repayment_time;
	}

	
	
}

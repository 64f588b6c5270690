/*
 * Records one supplementary person tied to a member by member_id, with name, status, creation
 * time, ID card, phone and deletion flag; the long IDs default to 0 and the text fields to null
 * when unset.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 补录（挂账）人员
 */
public class Supplementary_Member extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private long supplementary_id;//ID
	/**
	 * Same long type as Member_Basic_Info.member_id, so matching is a direct == comparison.
	 */
	private long member_id;//会员ID
	private String name;//姓名
	private int status;//状态
	private String create_time;//创建时间
	private String id_card;//身份证
	private String phone;//电话
	private int del;//删除标记

	public long getSupplementary_id() {
		return supplementary_id;
	}

	public void setSupplementary_id(long supplementary_id) {
		this.supplementary_id = supplementary_id;
	}

	public long getMember_id() {
		return member_id;
	}

	public void setMember_id(long member_id) {
		this.member_id = member_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDel() {
		return del;
	}
}

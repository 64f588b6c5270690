/*
 * Holds one member's profile as a serializable bean: identity and contact details, card number,
 * and status and deletion flags. Identifiers and flags are primitives, so unset ones read as 0,
 * while every text field, including create_time and del_time, defaults to null. Sex, type, status
 * and consumption status are plain int codes; the class attaches no meaning or range check to
 * them.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 会员基本信息
 */
public class Member_Basic_Info extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A long, as is member_id in Supplementary_Member, so the two match with a direct comparison.
	 */
	private long member_id;//会员ID
	private int type_id;//类型
	private int sex;//性别
	private String member_name;//会员名称
	private String company_name;//单位名称
	private String address;//地址
	private String micro_letter;//微信
	private String zip_code;//邮编
	/**
	 * Kept as a String so leading zeros and non-digit characters survive; parsing it as a number
	 * would lose them.
	 */
	private String id_card;//身份证
	private String email;//邮箱
	private String phone;//电话
	private String mobile_phone;//手机
	private String qq;//QQ
	private String coment;//备注
	private int status;//状态
	/**
	 * Timestamps are strings, so sorting by them is correct only when the writer uses one
	 * fixed-width, year-first format.
	 */
	private String create_time;//创建时间
	private int del;//删除标记
	private String del_time;//删除时间
	private int consmption_status;//消费状态
	/**
	 * A String, so compare card numbers with equals, not ==.
	 */
	private String card_number;//会员卡号

	public long getMember_id() {
		return member_id;
	}

	public void setMember_id(long member_id) {
		this.member_id = member_id;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMicro_letter() {
		return micro_letter;
	}

	public void setMicro_letter(String micro_letter) {
		this.micro_letter = micro_letter;
	}

	public String getZip_code() {
		return zip_code;
	}

	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public int getStatus() {
		return status;
	}

	public int getDel() {
		return del;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}
}

/*
 * Holds one referrer's identity, contact and payout bank details as a serializable bean. Personal
 * fields sit beside the payee name, bank, city, branch and account number; del is an int flag, so
 * an unset record reads as 0.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 推荐人信息
 */
public class Promote_People_Info extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;//ID
	/**
	 * Text, so leading zeros and non-digit characters survive.
	 */
	private String id_card;//身份证
	private int sex;//性别
	private String name;//姓名
	private String address;//地址
	/**
	 * Phones are strings, so a leading plus sign or zero is kept; the second slot sits after the
	 * emergency contact name.
	 */
	private String phone_number1;//电话1
	private String email;//邮箱
	private String emergency_contact;//紧急联系人
	private String phone_number2;//电话2
	private int del;//删除标记
	private String pay_name;//收款人
	private String pay_bank;//收款银行
	private String open_city;//开户城市
	private String bank_name;//开户行
	/**
	 * Account number kept as text so leading zeros survive and long digit runs cannot overflow; a
	 * long tops out at 19 digits and would also drop zeros.
	 */
	private String open_account;//账号
	/**
	 * Held as int: the largest storable value is 2147483647, so a ten-digit number such as
	 * 3000000000 does not fit.
	 */
	private int qq;//QQ

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone_number1() {
		return phone_number1;
	}

	public void setPhone_number1(String phone_number1) {
		this.phone_number1 = phone_number1;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmergency_contact() {
		return emergency_contact;
	}

	public void setEmergency_contact(String emergency_contact) {
		this.emergency_contact = emergency_contact;
	}

	public String getPhone_number2() {
		return phone_number2;
	}

	public void setPhone_number2(String phone_number2) {
		this.phone_number2 = phone_number2;
	}

	public int getDel() {
		return del;
	}

	public void setDel(int del) {
		this.del = del;
	}

	public String getPay_name() {
		return pay_name;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public String getPay_bank() {
		return pay_bank;
	}

	public void setPay_bank(String pay_bank) {
		this.pay_bank = pay_bank;
	}

	public String getOpen_city() {
		return open_city;
	}

	public void setOpen_city(String open_city) {
		this.open_city = open_city;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getOpen_account() {
		return open_account;
	}

	public void setOpen_account(String open_account) {
		this.open_account = open_account;
	}

	public int getQq() {
		return qq;
	}

	public void setQq(int qq) {
		this.qq = qq;
	}
}

/*
 * Holds one reservation as a flat set of values: order id, contact details, deposit, date, time
 * and party size, booked rooms and ordered dishes as id strings, status, payment type, member id,
 * a comment and qq. Each field is private and moved in and out by a matching getter and setter
 * with no checks or conversions, so a new object reads 0, 0.0 or null until set.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Reservation_Info extends BaseDomain implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private long orderid; //订单流水号
	
	private String contact; //联系人
	
	private String phone1; //联系电话1
	
	private String phone2; //联系电话2
	
	private String address; //地址
	
	private String post; //邮编
	
	/**
	 * deposit is a double and is not checked against zero or negative values.
	 */
	private double deposit; //定金
	
	/**
	 * Date and time live in two separate strings; nothing here joins or validates them, so callers
	 * must read both to know when the booking falls.
	 */
	private String reservation_date; //预定日期
	
	private String reservation_time; //预定时间
	
	private int people_count; //预定人员数目
	
	private String e_mail; //邮箱
	
	private String micro_letter; //微信号
	
	/**
	 * tableids and dishs each pack several ids into one String; this class never splits them, so
	 * the separator is whatever writer and reader agree on.
	 */
	private String tableids;//包间ids
	
	/**
	 * status and pay_type are bare ints that this class stores without interpreting; any int is
	 * accepted.
	 */
	private int status;//订单状态
    
    private String dishs;//点菜出品单ids；
    
    
    private int pay_type; //支付方式
    
    private String member_id; //会员ID

	
	private String comment; //备注
	
	private String qq;
	
    
	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getMicro_letter() {
		return micro_letter;
	}

	public void setMicro_letter(String microLetter) {
		micro_letter = microLetter;
	}

	public String getE_mail() {
		return e_mail;
	}

	public void setE_mail(String eMail) {
		e_mail = eMail;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public double getDeposit() {
		return deposit;
	}

	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int payType) {
		pay_type = payType;
	}

	public int getPeople_count() {
		return people_count;
	}

	public void setPeople_count(int peopleCount) {
		people_count = peopleCount;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public String getReservation_date() {
		return reservation_date;
	}

	public void setReservation_date(String reservationDate) {
		reservation_date = reservationDate;
	}

	public String getReservation_time() {
		return reservation_time;
	}

	public void setReservation_time(String reservationTime) {
		reservation_time = reservationTime;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTableids() {
		return tableids;
	}

	public void setTableids(String tableids) {
		this.tableids = tableids;
	}

	public String getDishs() {
		return dishs;
	}

	public void setDishs(String dishs) {
		this.dishs = dishs;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	
	

	
}

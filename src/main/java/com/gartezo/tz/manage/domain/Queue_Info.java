/*
 * Carries one queue-ticket record: its id and running ticket number, the customer's phone and
 * member id, times as text, a numeric status, and the table type, area, seat count and diner
 * count. All state is private fields behind paired getters and setters that copy values unchanged,
 * with no validation or derived values, so calls may come in any order and unset ints read 0,
 * unset strings null. It is serializable with a fixed version of 1.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**取号排队实体类*/
public class Queue_Info extends BaseDomain implements Serializable  {
	
	private static final long serialVersionUID = 1L;
	
	private int queue_id;          //取号排队ID
	
	/**
	 * All times are held as Strings, so no format is enforced here; comparing or sorting them
	 * depends on callers writing one consistent format.
	 */
	private String begin_time;     //排队开始时间
	
	private String end_time;       //排队结束时间
	
	private String phone_number;   //手机号
	
	/**
	 * Status is a bare int: a value outside the four listed codes is accepted and stored as is,
	 * and a new object starts at 0.
	 */
	private int status;    		   //状态（0 排队中 1排队成功 2 预定中 3 排队失败） 
	
	private int sort_no;		   //排序号
	
	private String member_id;      //客户ID
	
	private int table_type;        //可坐桌台类型 
	
	private String queue_time;     //排队时间
	
	private int table_sort;        //所在区域
	
	/**
	 * queue_number is kept apart from queue_id; nothing here ties one to the other.
	 */
	private int queue_number;		//取号排队流水号
	
	private String type_name;		//桌台类型
	
	/**
	 * seats and dish_people are independent ints, and no check keeps dish_people within seats.
	 */
	private int seats;			    //桌台人数
	
	private int dish_people;		//点菜人数
	
	
	public int getDish_people() {
		return dish_people;
	}

	public void setDish_people(int dish_people) {
		this.dish_people = dish_people;
	}

	public int getTable_sort() {
		return table_sort;
	}

	public void setTable_sort(int table_sort) {
		this.table_sort = table_sort;
	}

	public String getQueue_time() {
		return queue_time;
	}

	public void setQueue_time(String queue_time) {
		this.queue_time = queue_time;
	}

	public int getSeats() {
		return seats;
	}

	public void setSeats(int seats) {
		this.seats = seats;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public int getQueue_id() {
		return queue_id;
	}

	public void setQueue_id(int queue_id) {
		this.queue_id = queue_id;
	}

	public int getTable_type() {
		return table_type;
	}

	public void setTable_type(int table_type) {
		this.table_type = table_type;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public int getSort_no() {
		return sort_no;
	}

	public void setSort_no(int sort_no) {
		this.sort_no = sort_no;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}


	public int getQueue_number() {
		return queue_number;
	}

	public void setQueue_number(int queue_number) {
		this.queue_number = queue_number;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}

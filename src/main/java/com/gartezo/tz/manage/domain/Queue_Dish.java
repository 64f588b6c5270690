/*
 * Holds one dish line tied to a queue ticket: the ticket and item ids, a count, parent and type
 * ids, display name and unit, two prices and a package flag. Every field is moved in and out by a
 * plain accessor with no checks, so unset numbers read 0 and unset text reads null.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Queue_Dish extends BaseDomain implements Serializable  {

	private static final long serialVersionUID = 1L;
	
	private int queue_id;          //取号排队ID
	
	/**
	 * item_id and count are stored exactly as given; nothing here rejects zero or negative values.
	 */
	private int item_id;          
	
	private int count;
	
	/**
	 * parent_id and type_id are primitive ints, so a line with no parent set reads back as 0
	 * rather than null.
	 */
	private int parent_id;
	
	private int type_id;
	
	private String dish_name;
	
	private String unitname;
	
	/**
	 * Both prices are whole-number longs, unlike the double amounts in other records of this
	 * package, so arithmetic that mixes them needs an explicit conversion.
	 */
	private long current_price;
	
	/**
	 * isPackage is an int flag, not a boolean; this class never interprets it.
	 */
	private int isPackage;
	
	private long member_price;
	
	
	public int getQueue_id() {
		return queue_id;
	}
	public void setQueue_id(int queue_id) {
		this.queue_id = queue_id;
	}
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * Static accessor for the serialization version constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getParent_id() {
		return parent_id;
	}
	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}
	public int getType_id() {
		return type_id;
	}
	public void setType_id(int type_id) {
		this.type_id = type_id;
	}
	public String getDish_name() {
		return dish_name;
	}
	public void setDish_name(String dish_name) {
		this.dish_name = dish_name;
	}
	public String getUnitname() {
		return unitname;
	}
	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
	public long getMember_price() {
		return member_price;
	}
	public void setMember_price(long member_price) {
		this.member_price = member_price;
	}
	public long getCurrent_price() {
		return current_price;
	}
	public void setCurrent_price(long current_price) {
		this.current_price = current_price;
	}
	public int getIsPackage() {
		return isPackage;
	}
	public void setIsPackage(int isPackage) {
		this.isPackage = isPackage;
	}
	
	
	
	
	
	
	
}

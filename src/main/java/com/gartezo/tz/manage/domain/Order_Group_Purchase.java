/*
 * Holds a group-purchase entry attached to an order: the order id, sys_id, purchase order number,
 * amount and a date string. Values are stored through plain accessors with no checks, and the
 * class is Serializable.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Order_Group_Purchase extends BaseDomain implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Spelled orderid, without the underscore that order_id uses in the other classes, so any
	 * mapping by property name must use this exact spelling.
	 */
	private long orderid;
	private String sys_id;
	private String purchase_order_no;
	private double amount;
	/**
	 * Kept as an unparsed String, so no date format is enforced here.
	 */
	private String purchase_date;
	
	public long getOrderid() {
		return orderid;
	}
	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}
	public String getSys_id() {
		return sys_id;
	}
	public void setSys_id(String sys_id) {
		this.sys_id = sys_id;
	}
	public String getPurchase_order_no() {
		return purchase_order_no;
	}
	
	public void setPurchase_order_no(String purchase_order_no) {
		this.purchase_order_no = purchase_order_no;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getPurchase_date() {
		return purchase_date;
	}
	public void setPurchase_date(String purchase_date) {
		this.purchase_date = purchase_date;
	}
	
	

}

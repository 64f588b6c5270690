/*
 * Summarises one order for billing. It holds the amount, receivable and paid-in amounts, discount
 * amount and discount value, service fee, voucher count, people count, date and time strings, type
 * code, consumption type and an array of Invoice objects. Every property is a plain field with a
 * getter and setter and no arithmetic. So receivable_amount is not recomputed from amount,
 * discount_amount or servicefee when those change.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Order_Info extends BaseDomain implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private long order_id;
	private double amount;
	private double receivable_amount;
	private double paidin_amount;
	private double discount_amount;
	/**
	 * Date and time are held in two separate Strings with no parsing, so combining or comparing
	 * them is left to callers.
	 */
	private String ordered_date;
	private String ordered_time;
	private int people_count;
	/**
	 * The setter stores the caller's array reference and the getter returns that same reference.
	 * Changes made to the array through either side therefore show up in this object. It is null
	 * until set.
	 */
	private Invoice[] invocieList;
	private int type_id;
	/**
	 * discount is an int kept apart from the double discount_amount; setting one does not update
	 * the other.
	 */
	private int discount;
	private int vouchers;
	private double servicefee;
	/**
	 * A String, while type_id is an int; the two are separate fields with no link between them.
	 */
	private String consumption_type;
	public long getOrder_id() {
		return order_id;
	}
	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getReceivable_amount() {
		return receivable_amount;
	}
	public void setReceivable_amount(double receivable_amount) {
		this.receivable_amount = receivable_amount;
	}
	public double getPaidin_amount() {
		return paidin_amount;
	}
	public void setPaidin_amount(double paidin_amount) {
		this.paidin_amount = paidin_amount;
	}
	public String getOrdered_date() {
		return ordered_date;
	}
	public void setOrdered_date(String ordered_date) {
		this.ordered_date = ordered_date;
	}
	public String getOrdered_time() {
		return ordered_time;
	}
	public void setOrdered_time(String ordered_time) {
		this.ordered_time = ordered_time;
	}
	public int getPeople_count() {
		return people_count;
	}
	public void setPeople_count(int people_count) {
		this.people_count = people_count;
	}
	public Invoice[] getInvocieList() {
		return invocieList;
	}
	public void setInvocieList(Invoice[] invocieList) {
		this.invocieList = invocieList;
	}
	public double getServicefee() {
		return servicefee;
	}
	public void setServicefee(double servicefee) {
		this.servicefee = servicefee;
	}
	public int getVouchers() {
		return vouchers;
	}
	public void setVouchers(int vouchers) {
		this.vouchers = vouchers;
	}
	public int getType_id() {
		return type_id;
	}
	public void setType_id(int type_id) {
		this.type_id = type_id;
	}
	public double getDiscount_amount() {
		return discount_amount;
	}
	public void setDiscount_amount(double discount_amount) {
		this.discount_amount = discount_amount;
	}
	public int getDiscount() {
		return discount;
	}
	public void setDiscount(int discount) {
		this.discount = discount;
	}
	public String getConsumption_type() {
		return consumption_type;
	}
	public void setConsumption_type(String consumption_type) {
		this.consumption_type = consumption_type;
	}
	
}

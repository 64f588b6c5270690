/*
 * Carries the figures of one hand-over. These are the income, paid, provided and hand-over
 * amounts, a total, cash and non-cash top-ups, a refund and a previous value, plus begin and end
 * time strings and a comment. All values are stored and returned exactly as set, and none is
 * computed from the others here. So hand_over_amount does not change when the other amounts
 * change.
 */
package com.gartezo.tz.manage.domain;

public class Order_Hand_Over extends BaseDomain {
	private long id;
	private double income_amount;
	private double paid_amount;
	private double provide_amount;
	private double hand_over_amount;
	/**
	 * Five doubles are declared on one line, and each still has its own getter and setter. previou
	 * is reached through getPreviou and setPreviou, with that exact spelling.
	 */
	private double amount,cashtopup,nocashtopup,refund,previou;
	/**
	 * The time window is two independent Strings; nothing here checks that begin_time precedes
	 * end_time or that either is set.
	 */
	private String begin_time;
	private String end_time;
	private String comment;

	
	public double getPreviou() {
		return previou;
	}

	public void setPreviou(double previou) {
		this.previou = previou;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getCashtopup() {
		return cashtopup;
	}

	public void setCashtopup(double cashtopup) {
		this.cashtopup = cashtopup;
	}

	public double getNocashtopup() {
		return nocashtopup;
	}

	public void setNocashtopup(double nocashtopup) {
		this.nocashtopup = nocashtopup;
	}

	public double getRefund() {
		return refund;
	}

	public void setRefund(double refund) {
		this.refund = refund;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getIncome_amount() {
		return income_amount;
	}

	public void setIncome_amount(double income_amount) {
		this.income_amount = income_amount;
	}

	public double getPaid_amount() {
		return paid_amount;
	}

	public void setPaid_amount(double paid_amount) {
		this.paid_amount = paid_amount;
	}

	public double getProvide_amount() {
		return provide_amount;
	}

	public void setProvide_amount(double provide_amount) {
		this.provide_amount = provide_amount;
	}

	public double getHand_over_amount() {
		return hand_over_amount;
	}

	public void setHand_over_amount(double hand_over_amount) {
		this.hand_over_amount = hand_over_amount;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
	
	

}

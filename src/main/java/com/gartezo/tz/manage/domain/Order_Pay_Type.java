/*
 * Records one payment slice of an order: its pay type code and amount. An order settled with two
 * methods carries two of these with the same order_id, whose amounts together make the total.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 订单支付方式
 */
public class Order_Pay_Type extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private long order_id;//订单ID
	private int pay_type;//支付方式
	private double amount;//金额

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}
}

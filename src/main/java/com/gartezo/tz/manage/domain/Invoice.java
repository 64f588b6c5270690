/*
 * Carries an invoice request for one order: a title and an amount. orderid is a String here, while
 * the other beans hold order IDs as long, so values need converting when matched.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 发票
 */
public class Invoice extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderid;//订单ID
	private String invoice_title;//发票抬头
	private double amount;//金额

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}

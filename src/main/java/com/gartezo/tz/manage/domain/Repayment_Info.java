/*
 * Records one repayment entry, tying a repayment id to an order id and a c_detail_id, with the
 * amount paid and its time as text. Fields pass through plain accessors with no checks.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Repayment_Info extends BaseDomain implements Serializable {

	
    private static final long serialVersionUID = 1L;
    
    private long orderid; //订单流水号
    
    private long repayment_id; //还款流水号
    
    
    
    private long c_detail_id; //会员挂账流水号
    
    /**
     * The amount is a double, so sums of many repayments can carry binary rounding; zero or
     * negative amounts are accepted unchanged.
     */
    private double repayment_amount; //本次还款金额
    
    private String repayment_time; //本次还款时间


	public long getOrderid() {
		return orderid;
	}


	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}


	public long getRepayment_id() {
		return repayment_id;
	}


	public void setRepayment_id(long repayment_id) {
		this.repayment_id = repayment_id;
	}


	public long getC_detail_id() {
		return c_detail_id;
	}


	public void setC_detail_id(long c_detail_id) {
		this.c_detail_id = c_detail_id;
	}


	public double getRepayment_amount() {
		return repayment_amount;
	}


	public void setRepayment_amount(double repaymentAmount) {
		repayment_amount = repaymentAmount;
	}


	public String getRepayment_time() {
		return repayment_time;
	}


	public void setRepayment_time(String repaymentTime) {
		repayment_time = repaymentTime;
	}
	
	
}

/*
 * Stores one evaluation of an order: the order and table ids, five integer ratings and a free-text
 * comment, each behind a plain getter and setter with no checks.
 */
package com.gartezo.tz.manage.domain;

public class Order_Customer_Evaluation extends BaseDomain {
	//订单客户评价表
	
	private long order_id;
	private long table_id;
	/**
	 * The five ratings are plain ints with no range check in their setters, so any bound on the
	 * scale is left to callers. A rating that was never set reads as 0.
	 */
	private int overall_feeling;
	private int service_feeling;
	private int enviroment_feeling;
	private int taste_feeling;
	private int speed_feeling;
	/**
	 * Holds whatever text is set, and is null until then.
	 */
	private String comment;

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}
	
	public long getTable_id() {
		return table_id;
	}

	public void setTable_id(long table_id) {
		this.table_id = table_id;
	}
	
	public int getOverall_feeling() {
		return overall_feeling;
	}

	public void setOverall_feeling(int overall_feeling) {
		this.overall_feeling = overall_feeling;
	}
	
	public int getService_feeling() {
		return service_feeling;
	}

	public void setService_feeling(int service_feeling) {
		this.service_feeling = service_feeling;
	}
	
	public int getEnviroment_feeling() {
		return enviroment_feeling;
	}

	public void setEnviroment_feeling(int enviroment_feeling) {
		this.enviroment_feeling = enviroment_feeling;
	}
	
	public int getTaste_feeling() {
		return taste_feeling;
	}

	public void setTaste_feeling(int taste_feeling) {
		this.taste_feeling = taste_feeling;
	}
	
	public int getSpeed_feeling() {
		return speed_feeling;
	}

	public void setSpeed_feeling(int speed_feeling) {
		this.speed_feeling = speed_feeling;
	}
	
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}

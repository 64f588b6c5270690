/*
 * Records one item change tied to an order operation, namely the operation id, item id, quantity
 * and a status code, in a bean with plain accessors.
 */
package com.gartezo.tz.manage.domain;

public class Order_Dish_History extends BaseDomain{
	
	/**
	 * An int, the same type as the id of Order_Operation_Info, while item_id is a long.
	 */
	private int order_operation_id;
	private long item_id;
	/**
	 * A double, so fractional quantities such as 0.5 are stored as given.
	 */
	private double count;
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getOrder_operation_id() {
		return order_operation_id;
	}

	public void setOrder_operation_id(int order_operation_id) {
		this.order_operation_id = order_operation_id;
	}

	public long getItem_id() {
		return item_id;
	}

	public void setItem_id(long item_id) {
		this.item_id = item_id;
	}

	public double getCount() {
		return count;
	}

	public void setCount(double count) {
		this.count = count;
	}
	
	
	

}

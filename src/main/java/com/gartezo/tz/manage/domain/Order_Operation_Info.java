/*
 * Records one operation on an order that involves two table ids, with a type code and a time
 * string. All fields are plain getter and setter pairs with no checks.
 */
package com.gartezo.tz.manage.domain;

public class Order_Operation_Info extends BaseDomain {

	/**
	 * An int, the type Order_Dish_History uses for order_operation_id, while order_id here is a
	 * long.
	 */
	private int id;
	private long order_id;
	/**
	 * table_id1 and table_id2 are independent, and nothing here requires them to differ or to be
	 * set.
	 */
	private long table_id1;
	private long table_id2;
	/**
	 * A long here, unlike the int type_id in Order_Info, Order_Integral_Consumption_Detail and
	 * Membership_Card.
	 */
	private long type_id;
	private String operation_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public long getTable_id1() {
		return table_id1;
	}

	public void setTable_id1(long table_id1) {
		this.table_id1 = table_id1;
	}

	public long getTable_id2() {
		return table_id2;
	}

	public void setTable_id2(long table_id2) {
		this.table_id2 = table_id2;
	}

	public long getType_id() {
		return type_id;
	}

	public void setType_id(long type_id) {
		this.type_id = type_id;
	}

	public String getOperation_time() {
		return operation_time;
	}

	public void setOperation_time(String operation_time) {
		this.operation_time = operation_time;
	}

}

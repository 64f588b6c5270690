/*
 * Links a points entry to an order: the integral id, the order id, a whole number of points and an
 * int type code, held in a plain bean.
 */
package com.gartezo.tz.manage.domain;

public class Order_Integral_Consumption_Detail extends BaseDomain{
	private long integral_id;
	private long order_id;
	/**
	 * An int, so a points amount has no fractional part, and it is stored with whatever sign the
	 * caller gives.
	 */
	private int integration;
	private int type_id;

	public long getIntegral_id() {
		return integral_id;
	}

	public void setIntegral_id(long integral_id) {
		this.integral_id = integral_id;
	}

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public int getIntegration() {
		return integration;
	}

	public void setIntegration(int integration) {
		this.integration = integration;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}


}

/*
 * Data access contract for Order_Info that allows insert, update, a map-driven delete, and single
 * and list lookups.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Order_Info;

import java.util.List;
import java.util.Map;

public interface IOrder_InfoBeanDao {

	public void insert(Order_Info entity);

	public void delete(Map<String, String> maps);

	public Order_Info getOrderInfo(Map<String, String> map);

	public List<Order_Info> getOrderInfos(Map<String, String> map);

	public void update(Order_Info order_Info);

	/**
	 * Takes a date-time String and returns the id as a String.
	 */
	public String getMaxOrderID(String dateTime);

}

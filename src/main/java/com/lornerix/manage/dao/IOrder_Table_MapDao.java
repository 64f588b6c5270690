/*
 * Data access contract for Order_Table_Map that allows insert, update, a map-driven delete, a
 * single-record lookup, and two list queries that take a string map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Order_Table_Map;

import java.util.List;
import java.util.Map;

public interface IOrder_Table_MapDao {
	public Order_Table_Map getOrderTableMap(Map<String, String> map);

	public List<Order_Table_Map> getOrderTableMaps(Map<String, String> map);

	public void insert(Order_Table_Map entity);

	public void update(Order_Table_Map order_Table_Map);

	public void delete(Map<String, String> maps);

	/**
	 * Takes the same map type as getOrderTableMaps, so only the chosen method decides which query
	 * runs.
	 */
	public List<Order_Table_Map> getOrderMaps(Map<String, String> map);
}

/*
 * Data access contract for Dish. It covers insert, update by entity or by string map, a status
 * update, a map-driven delete, and several list, single-record, count and max-id queries.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Dish;

import java.util.List;
import java.util.Map;

public interface IDishBeanDao {
	public void insert(Dish bean) ;

	public List<Dish> getDishBeans(Map<String, String> map);

	public List<Dish> getDishBeansByPrinter(Map<String, String> map);
	
	public List<Dish> getDishBeans2(Map<String, String> map);

	public List<Dish> getChildDishList(Map<String, String> map);

	public Dish getDishBean(Map<String, String> map);

	public void update(Dish dish);

	public void delete(Map<String, String> maps);

	/**
	 * Returns a double rather than an integer, so a caller that needs a whole count must convert
	 * it.
	 */
	public double getDishCountByStatus(Map<String, String> map);

	/**
	 * The id comes back as a String, not a number, so callers must parse it before doing
	 * arithmetic.
	 */
	public String getMaxDishId(Map<String, String> map);

	public void updateByMap(Map<String, String> map);

	public void updateStatus(Map<String, String> map);

	public String getMaxDishNoTableId(Map<String, String> map);
}

/*
 * Data access contract for Cook_Dish_Map that allows insert, update, a delete with no arguments,
 * and two list queries.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Cook_Dish_Map;

import java.util.List;
import java.util.Map;

public interface ICook_dish_mapDao {

	public void insert(Cook_Dish_Map map);

	public void delete();

	public List<Cook_Dish_Map> getCook_Dish_Map();

	/**
	 * Map-taking overload of the no-argument list query, so callers can pass string key-value
	 * pairs.
	 */
	public List<Cook_Dish_Map> getCook_Dish_Map(Map<String, String> map);

	public void update(Cook_Dish_Map dish_Map);
}

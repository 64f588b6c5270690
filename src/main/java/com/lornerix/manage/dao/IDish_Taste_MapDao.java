/*
 * Data access contract for Dish_Taste_Map that allows insert, two map-driven deletes, a delete
 * with no arguments, and two list queries that take a map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Dish_Taste_Map;

import java.util.List;
import java.util.Map;

public interface IDish_Taste_MapDao {

	public void insert(Dish_Taste_Map taste);

	public void delete(Map<String, String> maps);

	public void deleteNoTable(Map<String, String> map);

	public List<Dish_Taste_Map> getDishTasteList(Map<String, String> map);

	public List<Dish_Taste_Map> getDishTasteListNoTable(Map<String, String> map);

	/**
	 * Takes no map, unlike deleteNoTable, so no selection can be passed in.
	 */
	public void deleteNoTableAll();
}

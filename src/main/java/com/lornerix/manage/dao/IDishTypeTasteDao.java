/*
 * Data access contract for Dish_Type_Taste that allows insert, a delete with no arguments, and two
 * list queries.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Dish_Type_Taste;
import com.gartezo.tz.manage.domain.Sys_Data;

import java.util.List;
import java.util.Map;

public interface IDishTypeTasteDao {

	public void insert(Dish_Type_Taste taste);

	public void delete();

	/**
	 * Returns Sys_Data, not Dish_Type_Taste, and takes two plain strings instead of a map.
	 */
	public List<Sys_Data> getDishTypeTasteList(String dishId, String typeCode);

	public List<Dish_Type_Taste> getDishTypeTastes(Map<String, String> map);
}

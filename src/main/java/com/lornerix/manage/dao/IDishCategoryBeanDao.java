/*
 * Data access contract for Dish_Category that allows insert, a map-driven delete, and queries for
 * first-level, second-level, all and map-filtered lists.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Dish_Category;

import java.util.List;
import java.util.Map;

public interface IDishCategoryBeanDao {

	public void insert(Dish_Category entity);

	public List<Dish_Category> getFirstDishCategoryList();

	/**
	 * Takes one plain String id instead of a map.
	 */
	public List<Dish_Category> getSecondDishCategoryList(String id);

	public List<Dish_Category> getDishCategoryAllList();

	public List<Dish_Category> getDishCategorys(Map<String, String> map);

	public void delete(Map<String, String> maps);

}

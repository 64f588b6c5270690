/*
 * Data access contract for Dish_Detail that allows insert, update, a delete with no arguments, and
 * four lookups whose parameters differ.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Dish_Detail;

import java.util.List;
import java.util.Map;

public interface IDish_DetailBeanDao {

	public void insert(Dish_Detail bean);

	public void update(Dish_Detail bean);

	public void delete();
	/**
	 * Takes the string map together with a separate long printId.
	 */
	public List<Dish_Detail> getDish_DetailBeans(Map<String, String> map,long printId);
	public Dish_Detail getDishDetailsByID(String ID);
	public List<String> getDishDetailAllList();
	/**
	 * Takes only a long packageId and no map.
	 */
	public List<Dish_Detail> getPagkageDetails( long packageId);
}

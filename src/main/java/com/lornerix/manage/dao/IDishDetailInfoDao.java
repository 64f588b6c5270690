/*
 * Data access contract for Dish_Detail_Info that allows insert, update, a delete with no
 * arguments, and a list query that takes a string map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Dish_Detail_Info;

import java.util.List;
import java.util.Map;

public interface IDishDetailInfoDao {

	public void insert(Dish_Detail_Info packag);

	public void delete();

	public List<Dish_Detail_Info> getDishDetailInfoList(Map<String, String> map);

	public void update(Dish_Detail_Info dish_Detail_Info);
}

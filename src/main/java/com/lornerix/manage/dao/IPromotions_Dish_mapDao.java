package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Promotions_Dish_map;

import java.util.List;
import java.util.Map;

public interface IPromotions_Dish_mapDao {

	public void insert(Promotions_Dish_map map);

	public void delete();

	public List<Promotions_Dish_map> getPromotionsDishs(Map<String, String> map);

	public void update(Promotions_Dish_map map);

	/**
	 * Returns a String for an int promotion ID, unlike the map-based list query.
	 */
	public String getPromotionsDishInfo(int promotionsId);

}

/*
 * Data access contract for Promotions that allows insert, update, a delete with no arguments, and
 * a list query that takes a string map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Promotions;

import java.util.List;
import java.util.Map;

public interface IPromotionsDao {

	public void insert(Promotions promotions);

	public void delete();

	public List<Promotions> getPromotions(Map<String, String> map);

	public void update(Promotions promotions);

}

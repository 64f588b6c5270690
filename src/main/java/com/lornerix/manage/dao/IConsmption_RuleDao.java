/*
 * Data access contract for Consmption_Rule that allows insert, a query keyed by a string map, and
 * delete.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Consmption_Rule;

import java.util.List;
import java.util.Map;

public interface IConsmption_RuleDao {

	public void insert(Consmption_Rule consmption);

	public List<Consmption_Rule> getConsmption_Rules(Map<String, String> map);

	/**
	 * Takes no parameters, so callers cannot pass a selection here.
	 */
	public void delete();
}

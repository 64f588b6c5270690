/*
 * Data access contract for Cook_States that allows insert, update, a delete with no arguments, and
 * two list queries.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Cook_States;

import java.util.List;
import java.util.Map;

public interface ICook_StatesDao {

	public void insert(Cook_States cook_States);

	public void delete();

	public List<Cook_States> getCook_States(Map<String, String> map);

	/**
	 * No-argument overload of the map-based query, for callers that pass no map.
	 */
	public List<Cook_States> getCook_States();

	public void update(Cook_States cook_States);
}

/*
 * Data access contract for Router_Info that allows insert, update, a delete with no arguments, and
 * a map-driven list query.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Router_Info;

import java.util.List;
import java.util.Map;

public interface IRouter_InfoDao {

	public void insert(Router_Info info);

	public void delete();

	public List<Router_Info> getRouter_Info(Map<String, String> map);

	public void update(Router_Info info);
}

/*
 * Data access contract for Sys_Data that allows insert, update, a map-driven delete, two list
 * queries, and an update from an SQL string.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Sys_Data;

import java.util.List;
import java.util.Map;

public interface ISys_DataDao {

	public void insert(Sys_Data entity);

	public void delete(Map<String, String> maps);

	public List<Sys_Data> getSys_Datas(Map<String, String> map);

	public List<Sys_Data> getSys_Datas();

	public void update(Sys_Data sysData);

	/**
	 * Takes raw SQL text as a String instead of an entity or a map.
	 */
	public void updateBySql(String sql);

}

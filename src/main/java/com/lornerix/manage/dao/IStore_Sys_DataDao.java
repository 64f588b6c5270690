/*
 * Data access contract for Store_Sys_Data that allows insert, update, a map-driven delete, and two
 * list queries.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Store_Sys_Data;

import java.util.List;
import java.util.Map;

public interface IStore_Sys_DataDao {

	public void insert(Store_Sys_Data entity);

	public void delete(Map<String, String> maps);

	public void update(Store_Sys_Data sys_Data);

	public List<Store_Sys_Data> getSys_Datas();

	public List<Store_Sys_Data> getStore_Sys_Datas(Map<String, String> map);

	/**
	 * Takes raw SQL text as a String instead of an entity or a map.
	 */
	public void updateBySql(String sql);

}

/*
 * Data access contract for Dining_Table_Info. Its list queries all take a string-to-string map,
 * and beside them sit one single-record lookup, an insert and a map-driven delete.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Dining_Table_Info;

import java.util.List;
import java.util.Map;

public interface IDiningTableBeanDao {

	public void insert(Dining_Table_Info table);

	public List<Dining_Table_Info> getDiningTableList(Map<String, String> map);

	/**
	 * Returns a single record.
	 */
	public Dining_Table_Info getDiningTableBean(Map<String, String> map);

	/**
	 * Takes the same map type as the plain list query, so only the chosen method decides which
	 * query runs.
	 */
	public List<Dining_Table_Info> getDiningTableListByPrinter(
			Map<String, String> map);

	public List<Dining_Table_Info> getDiningTableListByUser(
			Map<String, String> map);

	public List<Dining_Table_Info> getDiningTableBeansBykeywords(
			Map<String, String> map);

	/**
	 * Unlike the no-argument deletes in other contracts here, this one takes a map, so the
	 * selection is passed as string pairs.
	 */
	public void delete(Map<String, String> map);

	/**
	 * The long printId is passed apart from the string criteria map.
	 */
	public List<Dining_Table_Info> getBaseDiningTableList(
			Map<String, String> map, long printId);
}

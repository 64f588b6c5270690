/*
 * Data access contract for Queue_Info that allows insert, update, a delete with no arguments, and
 * a map-driven list query.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Queue_Info;

import java.util.List;
import java.util.Map;

public interface IQueueInfoDao {

	public void insert(Queue_Info entity);

	public void delete();

	public List<Queue_Info> getQueueInfos(Map<String, String> map);

	public void update(Queue_Info queue_Info);
}

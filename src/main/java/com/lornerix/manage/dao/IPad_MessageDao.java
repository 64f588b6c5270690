/*
 * Data access contract for Pad_Message that allows insert, update, a map-driven delete, and a list
 * query that takes a string map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Pad_Message;

import java.util.List;
import java.util.Map;

public interface IPad_MessageDao {

	public void insert(Pad_Message entity);

	public List<Pad_Message> getPad_Messages(Map<String, String> map);

	public void delete(Map<String, String> maps);

	public void update(Pad_Message message);

}

/*
 * Data access contract for Promote_People_Info that allows insert, update, a delete with no
 * arguments, and a list query that takes a string map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Promote_People_Info;

import java.util.List;
import java.util.Map;

public interface IPromotePeopleInfoDao {

	public void insert(Promote_People_Info info);

	public void delete();

	public List<Promote_People_Info> getPromote_People_Info(Map<String, String> map);

	public void update(Promote_People_Info peopleInfo);
}

/*
 * Data access contract for User_Info that allows insert, update, a delete with no arguments, and a
 * list query that takes a string map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.User_Info;

import java.util.List;
import java.util.Map;

public interface IUserInfoDao {

	public void insert(User_Info info);

	public void delete();

	public List<User_Info> getUserDatas(Map<String, String> map);

	public void update(User_Info userInfo);
}

/*
 * Data access contract for Employee_User_Map that allows insert, update, a delete with no
 * arguments, and a list query that takes a string map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Employee_User_Map;

import java.util.List;
import java.util.Map;

public interface IEmployeeUserMapDao {

	public void insert(Employee_User_Map entity);

	public void delete();

	public List<Employee_User_Map> getEmployeeUserInfos(Map<String, String> map);

	public void update(Employee_User_Map map);
}

/*
 * Data access contract for Employee_Info that allows insert, update, a delete with no arguments,
 * and list and name lookups.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Employee_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IEmployeeInfoDao {

	public void insert(Employee_Info entity);

	public void delete();

	public List<Employee_Info> getEmployeeInfos(Map<String, String> map);

	public void update(Employee_Info info);

	/**
	 * Returns the concrete ArrayList type rather than List.
	 */
	public ArrayList<Employee_Info> getDisher_Name(Map<String, String> map);

	/**
	 * Looks up by a single String id and returns a String instead of an entity.
	 */
	public String getEmployee_name(String dissher_Id);


}

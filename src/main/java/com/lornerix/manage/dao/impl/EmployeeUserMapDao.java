/*
 * Writes employee-to-user links into employee_user_map through SystemParam.TZDBConnection: insert
 * binds the employee id and the user id in column order, and delete clears the whole table.
 */
package com.lornerix.manage.dao.impl;

import com.lornerix.manage.dao.IEmployeeUserMapDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Employee_User_Map;

import java.util.List;
import java.util.Map;

public class EmployeeUserMapDao implements IEmployeeUserMapDao {

	@Override
	public void insert(Employee_User_Map employeeUserInfo) {
		String sql = "INSERT INTO employee_user_map (employee_id,userid) VALUES (?,?)";
		Object[] employeeUserInfos = { employeeUserInfo.getEmployee_id(),
				employeeUserInfo.getUserid() };
		SystemParam.TZDBConnection.execSQL(sql, employeeUserInfos);
	}

	@Override
	public void update(Employee_User_Map employeeUserInfo) {

	}

	@Override
	public void delete() {
		String sql = "delete from employee_user_map";
		SystemParam.TZDBConnection.execSQL(sql);
	}

	@Override
	public List<Employee_User_Map> getEmployeeUserInfos(Map<String, String> map) {
		return null;
	}

}

/*
 * Reads and writes employee rows in the shared SQLite database held in SystemParam.TZDBConnection,
 * which must be open before any call. The lookups by role and by login account join employee_info
 * to user_info through employee_user_map. Every list result goes through the private query helper,
 * which maps columns 0 and 1 of each row into an Employee_Info.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IEmployeeInfoDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Employee_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmployeeInfoDao implements IEmployeeInfoDao {

	@Override
	public void insert(Employee_Info entity) {
		String sql = "INSERT INTO employee_info (employee_id,employee_name) VALUES (?,?)";
		// The bind values follow the placeholder order: id first, then name.
		Object[] employeeInfos = { entity.getEmployee_id(), entity.getEmployee_name() };
		SystemParam.TZDBConnection.execSQL(sql, employeeInfos);
	}

	@Override
	public void delete() {
		// There is no WHERE clause, so every employee row is removed.
		String sql = "delete from employee_info";
		SystemParam.TZDBConnection.execSQL(sql);
	}

	@Override
	public List<Employee_Info> getEmployeeInfos(Map<String, String> map) {
		// The map argument is ignored, and all employees are returned.
		return query("select employee_id,employee_name from employee_info", null);
	}

	@Override
	public void update(Employee_Info info) {

	}

	/**
	 * 按岗位(user_info.Role_id)取员工，如 role_id=2 为服务员
	 */
	@Override
	public ArrayList<Employee_Info> getDisher_Name(Map<String, String> map) {
		// distinct keeps one row per employee when several of that employee's accounts share the
		// same role.
		String sql = "select distinct t.employee_id,t.employee_name from employee_info t "
				+ "join employee_user_map t1 on t1.employee_id=t.employee_id "
				+ "join user_info t2 on t2.id=t1.userid where t2.Role_id=?";
		// The map must contain role_id, because its value is the only bind argument for the
		// Role_id placeholder.
		return query(sql, new String[] { map.get("role_id") });
	}

	/**
	 * 按登录账号取员工姓名
	 */
	@Override
	public String getEmployee_name(String account) {
		String sql = "select t2.employee_name from user_info t "
				+ "join employee_user_map t1 on t1.userid=t.id "
				+ "join employee_info t2 on t2.employee_id=t1.employee_id where t.Account=?";
		String name = null;
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, new String[] { account });
		// Only the first matching row is read; an account with no match returns null.
		if (cursor.moveToNext()) {
			name = cursor.getString(0);
		}
		cursor.close();
		return name;
	}

	/**
	 * The select list must be employee_id then employee_name. The cursor is closed after the loop,
	 * and when nothing matches the result is an empty list.
	 */
	private ArrayList<Employee_Info> query(String sql, String[] args) {
		ArrayList<Employee_Info> list = new ArrayList<Employee_Info>();
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			Employee_Info info = new Employee_Info();
			info.setEmployee_id(cursor.getLong(0));
			info.setEmployee_name(cursor.getString(1));
			list.add(info);
		}
		cursor.close();
		return list;
	}
}

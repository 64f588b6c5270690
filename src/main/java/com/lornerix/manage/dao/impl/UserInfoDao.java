/*
 * Stores and looks up users in the user_info table through the shared handle in
 * SystemParam.TZDBConnection. Insert binds twelve columns by position, delete empties the whole
 * table, and getUserDatas builds a filtered query. In that query the account, password and store
 * values are bound as arguments, and the password is first turned into its MD5 digest so it is
 * compared against the stored form.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IUserInfoDao;
import com.lornerix.util.MD5;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.User_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserInfoDao implements IUserInfoDao {

	@Override
	public void insert(User_Info user_Info) {
		// Twelve placeholders, matched by position to the array below.
		String sql = "INSERT INTO user_info (id,Account,Username,Password,Status,Del,Role_id,"
				+ "canAdjust,maxDiscount,maxadjustamount,cangiving,store_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] userInfo = { 
				user_Info.getId(),
				user_Info.getAccount(), 
				user_Info.getUsername(),
				user_Info.getPassword(), 
				user_Info.getStatus(),
				user_Info.getDel(),
				user_Info.getRole_id(),
				user_Info.getCanadjust(), 
				user_Info.getMaxdiscount(),
				user_Info.getMaxadjustamount(),
				user_Info.getCangiving(),
				user_Info.getStore_id()
				};
		SystemParam.TZDBConnection.execSQL(sql, userInfo);

	}

	@Override
	public void update(User_Info user_Info) {

	}

	@Override
	public void delete() {
		// No condition, so every user row is removed.
		String sql = "delete from user_info";
		SystemParam.TZDBConnection.execSQL(sql);
		
	}

	@Override
	public List<User_Info> getUserDatas(Map<String,String> paramMap) {
		List<User_Info> user_Info_list = new ArrayList<User_Info>();
		String sql = "select id,Account,Username,Password,Status,Role_id,canAdjust,maxDiscount,maxadjustamount,cangiving,store_id from user_info where 1";
		// values bound as query arguments
		List<String> args = new ArrayList<String>();
		// paramMap must not be null, since get is called on it directly; an absent key simply adds
		// no filter.
		if(paramMap.get("account") != null) {
			sql = sql + " and Account =?";
			args.add(paramMap.get("account"));
		}
		if(paramMap.get("password") != null) {
			sql = sql + " and Password=?";
			// The plain password is hashed before binding, so a match needs Password to hold the
			// digest produced by the same MD5.getMD5Str.
			args.add(MD5.getMD5Str(paramMap.get("password")));
		}
		if(paramMap.get("role_id") != null)
			sql = sql + " and Role_id in "+paramMap.get("role_id");
		if(paramMap.get("store_id") != null) {
			sql = sql + " and store_id =?";
			args.add(paramMap.get("store_id"));
		}
		// Grouping by id yields at most one result per user id.
		sql = sql + " group by id";
		Cursor cursor = null;
		cursor = SystemParam.TZDBConnection.rawQuery(sql, args.toArray(new String[args.size()]));
		while (cursor.moveToNext()) {
			User_Info user_Info = new User_Info();
			// Indices 3 and 4, Password and Status, are selected but never copied, so the returned
			// objects carry neither.
			user_Info.setId(cursor.getInt(0));
			user_Info.setAccount(cursor.getString(1));
			user_Info.setUsername(cursor.getString(2));
			user_Info.setRole_id(cursor.getInt(5));
			user_Info.setCanadjust(cursor.getInt(6));
			user_Info.setMaxdiscount(cursor.getInt(7));
			user_Info.setMaxadjustamount(cursor.getInt(8));
			user_Info.setCangiving(cursor.getInt(9));
			user_Info.setStore_id(cursor.getInt(10));
			user_Info_list.add(user_Info);

		}
		cursor.close();
		return user_Info_list;
		
	}
	
}

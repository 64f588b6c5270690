/*
 * Stores and reads the device installation record in the Installtion_Info table through the shared
 * handle SystemParam.TZDBConnection, which each method uses as it is, without opening or closing
 * it. insert binds nine fields as parameters, updateBypadid changes one column for a padid, and
 * delete clears the table. The two readers map the same nine-column select back onto
 * Installtion_Info objects: one returns every row as a list, the other returns only the first row.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IInstalltion_InfoDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Installtion_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Installtion_InfoDao implements IInstalltion_InfoDao {

	@Override
	public void insert(Installtion_Info installtionInfo) {
		
		// The placeholders bind by position in the column order written here, so the array below
		// must list the getters in that same order, and adding a column means changing both.
		String sql = "INSERT INTO Installtion_Info (store_id,padid,Mac,deskey,ip,Comment,padtype,port,sys_type) VALUES (?,?,?,?,?,?,?,?,?)";
		
		Object[] InstalltionInfo = {
				installtionInfo.getStore_id(),
				installtionInfo.getPadid(),
				installtionInfo.getMac(),
				installtionInfo.getDeskey(),
				installtionInfo.getIp(),
				installtionInfo.getComment(),
				installtionInfo.getPadtype(),
				installtionInfo.getPort(),
				installtionInfo.getSys_type()};
		
		SystemParam.TZDBConnection.execSQL(sql, InstalltionInfo);
	}
	
	@Override
	public void updateBypadid(String privatekey, int padid) {
		
		// Every row whose padid equals the given number receives the new Key value.
		String sql = "UPDATE Installtion_Info SET Key = ? WHERE padid =" + padid;
		
		SystemParam.TZDBConnection.execSQL(sql, new Object[]{privatekey});
	}

	@Override
	public void delete(Map<String, String> map) {
		
		// The always-true WHERE 1 lets conditions be appended as " and ..." without checking
		// whether a WHERE clause already exists.
		String sql = "DELETE FROM Installtion_Info where 1";

		sql = dealWithMap(map, sql);
		
		SystemParam.TZDBConnection.execSQL(sql);
	}

	// The map adds no conditions, so every row is deleted.
	private String dealWithMap(Map<String, String> map, String sql) {
		
		return sql;
	}

	@Override
	public List<Installtion_Info> getInstalltionInfoList() {
		
		List<Installtion_Info> InstalltionInfoList = new ArrayList<Installtion_Info>();
		
		// The select puts store_id last, unlike the insert, so the cursor indexes below follow
		// this order, with padid at 0 and store_id at 8.
		String sql = "select padid,Mac,deskey,ip,Comment,padtype,port,sys_type,store_id from Installtion_Info";
		
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
		
		// The cursor starts before the first row, so an empty table skips the loop and yields an
		// empty list rather than null.
		while (cursor.moveToNext()) {
			
			Installtion_Info InstalltionInfo = new Installtion_Info();
			
			InstalltionInfo.setPadid(cursor.getInt(0));
			InstalltionInfo.setMac(cursor.getString(1));
			InstalltionInfo.setDeskey(cursor.getString(2));
			InstalltionInfo.setIp(cursor.getString(3));
			InstalltionInfo.setComment(cursor.getString(4));
			InstalltionInfo.setPadtype(cursor.getInt(5));
			InstalltionInfo.setPort(cursor.getInt(6));
			InstalltionInfo.setSys_type(cursor.getInt(7));
			InstalltionInfo.setStore_id(cursor.getInt(8));
			
			InstalltionInfoList.add(InstalltionInfo);
		}
		
		cursor.close();
		
		return InstalltionInfoList;
	}

	/**
	 * Ignores the map and returns only the first row of the table, or null when the table is empty
	 * or that row's padid is NULL.
	 */
	@Override
	public Installtion_Info getInstalltionInfo(Map<String, String> map) {
		
		Installtion_Info InstalltionInfo = null;

		String sql = "select padid,Mac,deskey,ip,Comment,padtype,port,sys_type,store_id from Installtion_Info";
		
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
		
		cursor.moveToFirst();
		
		try {

			// getCount is checked before reading because an empty cursor has no valid row after
			// moveToFirst, and isNull(0) treats a row without a padid as absent.
			if (cursor.getCount() > 0 && !cursor.isNull(0)) {

				InstalltionInfo = new Installtion_Info();
				InstalltionInfo.setPadid(cursor.getInt(0));
				InstalltionInfo.setMac(cursor.getString(1));
				InstalltionInfo.setDeskey(cursor.getString(2));
				InstalltionInfo.setIp(cursor.getString(3));
				InstalltionInfo.setComment(cursor.getString(4));
				InstalltionInfo.setPadtype(cursor.getInt(5));
				InstalltionInfo.setPort(cursor.getInt(6));
				InstalltionInfo.setSys_type(cursor.getInt(7));
				InstalltionInfo.setStore_id(cursor.getInt(8));
			}
			
			cursor.close();

		} catch (Exception e) {
			
			// If a getter throws, the error is printed and the partly filled object is still
			// returned.
			e.printStackTrace();
		}
		
		return InstalltionInfo;
	}
}

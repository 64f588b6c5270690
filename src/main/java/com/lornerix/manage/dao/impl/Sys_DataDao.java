/*
 * Reads and writes rows of the sys_data table through the shared database handle held in
 * SystemParam.TZDBConnection, mapping each row to and from a Sys_Data object. Insert and update
 * bind their values to placeholders, while delete and the filtered query build their WHERE clauses
 * from a map of lowercase keys. Both queries read the same seventeen columns in the same order and
 * copy them by index into a new Sys_Data, so the select lists and the cursor indices must change
 * together. No method here opens, closes or wraps the handle in a transaction.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.ISys_DataDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Sys_Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Sys_DataDao implements ISys_DataDao{

	@Override
	public void insert(Sys_Data sys) {
		// Seventeen placeholders, one per listed column; the array below must keep this exact
		// order, since values are bound by position.
		String sql = "INSERT INTO sys_data (Sys_id,Name,Type_code,Type_Name,ParentID,isSyn,Comment," +
		"def1,def2,def3,def4,def5,def6,def7,def8,def9,isDel) VALUES (?,?,?,?,?,?,?,?," +
		"?,?,?,?,?,?,?,?,?)";
		Object[] sysdataInfo = {
				sys.getSys_id(),
				sys.getName(),
				sys.getType_code(),
				sys.getType_name(),
				sys.getParentid(),
				sys.getIssyn(),
				sys.getComment(),
				sys.getDef1(),
				sys.getDef2(),
				sys.getDef3(),
				sys.getDef4(),
				sys.getDef5(),
				sys.getDef6(),
				sys.getDef7(),
				sys.getDef8(),
				sys.getDef9(),
				sys.getIsdel()
				};
		SystemParam.TZDBConnection.execSQL(sql, sysdataInfo);
		
	}

	@Override
	public void update(Sys_Data sys) {
		// ParentID is always written, even when its getter returns null, and isSyn goes into the
		// text itself rather than being bound; every other column below is set only when its value
		// is non-null, so a null field leaves the stored value as it is.
		String sql = "UPDATE sys_data SET ParentID=?,isSyn="+sys.getIssyn();
		List<Object> args = new ArrayList<Object>();
		args.add(sys.getParentid());
		if(sys.getComment() != null)
			{ sql = sql + ",Comment=?"; args.add(sys.getComment()); }
		if(sys.getType_code() != null)
			{ sql = sql + ",type_code=?"; args.add(sys.getType_code()); }
		if(sys.getType_name() != null)
			{ sql = sql + ",Type_Name=?"; args.add(sys.getType_name()); }
		if(sys.getName() != null)
			{ sql = sql + ",Name=?"; args.add(sys.getName()); }
		if(sys.getDef1() != null)
			{ sql = sql + ",def1=?"; args.add(sys.getDef1()); }
		if(sys.getDef2() != null)
			{ sql = sql + ",def2=?"; args.add(sys.getDef2()); }
		if(sys.getDef3() != null)
			{ sql = sql + ",def3=?"; args.add(sys.getDef3()); }
		if(sys.getDef4() != null)
			{ sql = sql + ",def4=?"; args.add(sys.getDef4()); }
		if(sys.getDef5() != null)
			{ sql = sql + ",def5=?"; args.add(sys.getDef5()); }
		if(sys.getDef6() != null)
			{ sql = sql + ",def6=?"; args.add(sys.getDef6()); }
		if(sys.getDef7() != null)
			{ sql = sql + ",def7=?"; args.add(sys.getDef7()); }
		if(sys.getDef8() != null)
			{ sql = sql + ",def8=?"; args.add(sys.getDef8()); }
		if(sys.getDef9() != null)
			{ sql = sql + ",def9=?"; args.add(sys.getDef9()); }
		// The key goes last because its placeholder is last; with only Comment and def1 set and
		// isSyn 1, the statement is UPDATE sys_data SET ParentID=?,isSyn=1,Comment=?,def1=? WHERE
		// Sys_id =? and args is [parentid, comment, def1, sys_id].
		sql = sql+" WHERE Sys_id =?";
		args.add(sys.getSys_id());
		SystemParam.TZDBConnection.execSQL(sql, args.toArray());
	}

	@Override
	public void delete(Map<String, String> paramMap) {
		// The always-true condition lets each filter start with and; with a null map or no
		// recognised keys, the statement removes every row of the table.
		String sql = "delete from sys_data where 1";
		if(paramMap != null){
			// Keys must match exactly, all lowercase except isDel, and each value is quoted into
			// the text, so {sys_id=A, isDel=0} gives delete from sys_data where 1 and Sys_id='A'
			// and isDel='0'.
			if(paramMap.get("sys_id") != null)
				sql += " and Sys_id='"+paramMap.get("sys_id")+"'";
			if(paramMap.get("parentid") != null)
				sql += " and ParentID='"+paramMap.get("parentid")+"'";
			if(paramMap.get("type_code") != null)
				sql += " and type_code='"+paramMap.get("type_code")+"'";
			if(paramMap.get("def1") != null)
				sql += " and def1='"+paramMap.get("def1")+"'";
			if(paramMap.get("def2") != null)
				sql += " and def2='"+paramMap.get("def2")+"'";
			if(paramMap.get("def3") != null)
				sql += " and def3='"+paramMap.get("def3")+"'";
			if(paramMap.get("def4") != null)
				sql += " and def4='"+paramMap.get("def4")+"'";
			if(paramMap.get("def5") != null)
				sql += " and def5='"+paramMap.get("def5")+"'";
			if(paramMap.get("def6") != null)
				sql += " and def6='"+paramMap.get("def6")+"'";
			if(paramMap.get("def7") != null)
				sql += " and def7='"+paramMap.get("def7")+"'";
			if(paramMap.get("def8") != null)
				sql += " and def8='"+paramMap.get("def8")+"'";
			if(paramMap.get("def9") != null)
				sql += " and def9='"+paramMap.get("def9")+"'";
			if(paramMap.get("isDel") != null)
				sql += " and isDel='"+paramMap.get("isDel")+"'";
			
		}
		SystemParam.TZDBConnection.execSQL(sql);
	}

	@Override
	/**
	 * Gets the rows with type code 3; def3 is the current price of the dish linked through def2.
	 */
	public List<Sys_Data> getSys_Datas() {
		// The left join keeps rows whose def2 matches no dish, and for those def3 comes back null;
		// the aliased column replaces the stored def3 in the result.
		String sql="select Sys_id,Name,Type_code,Type_Name,ParentID,isSyn,Comment,def1,def2,t1.CurrentPrice as def3,def4,def5,def6,def7,def8,def9,isDel from sys_data t left join dish_detail t1 on t.def2=t1.id where t.type_code = 3" ;
		List<Sys_Data> sysList = new ArrayList<Sys_Data>();
		Cursor cursor = null;
		cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
		// Cursor indices follow the select list, from 0 for Sys_id to 16 for isDel, with isSyn and
		// isDel read as ints and every other column read as a string.
		while (cursor.moveToNext()) {
			Sys_Data sysData = new Sys_Data();
			sysData.setSys_id(cursor.getString(0));
			sysData.setName(cursor.getString(1));
			sysData.setType_code(cursor.getString(2));
			sysData.setType_name(cursor.getString(3));
			sysData.setParentid(cursor.getString(4));
			sysData.setIssyn(cursor.getInt(5));
			sysData.setComment(cursor.getString(6));
			sysData.setDef1(cursor.getString(7));
			sysData.setDef2(cursor.getString(8));
			sysData.setDef3(cursor.getString(9));
			sysData.setDef4(cursor.getString(10));
			sysData.setDef5(cursor.getString(11));
			sysData.setDef6(cursor.getString(12));
			sysData.setDef7(cursor.getString(13));
			sysData.setDef8(cursor.getString(14));
			sysData.setDef9(cursor.getString(15));
			sysData.setIsdel(cursor.getInt(16));		 
			sysList.add(sysData);		
		}
		cursor.close();
		return sysList;
	}

	@Override
	public List<Sys_Data> getSys_Datas(Map<String, String> paramMap) {
		// Same column order as the joined query, but def3 here is the value stored in sys_data.
		String sql = "select Sys_id,Name,Type_code,Type_Name,ParentID,isSyn,Comment,def1,def2,def3,def4,def5,def6,def7,def8,def9,isDel from sys_data where 1";
		if(paramMap != null){
			if(paramMap.get("sys_id") != null)
				sql += " and Sys_id='"+paramMap.get("sys_id")+"'";
			if(paramMap.get("parentid") != null)
				sql += " and ParentID='"+paramMap.get("parentid")+"'";
			// type_codes is appended without quotes or brackets, so the value must already be a
			// full list such as ('1','2'); it can be combined with type_code, and both conditions
			// then have to hold.
			if(paramMap.get("type_codes") != null)
				sql += " and Type_code in "+paramMap.get("type_codes");
			if(paramMap.get("type_code") != null)
				sql += " and Type_code='"+paramMap.get("type_code")+"'";
			if(paramMap.get("type_name") != null)
				sql += " and Type_Name='"+paramMap.get("type_name")+"'";
			if(paramMap.get("def1") != null)
				sql += " and def1='"+paramMap.get("def1")+"'";
			if(paramMap.get("def2") != null)
				sql += " and def2='"+paramMap.get("def2")+"'";
			if(paramMap.get("def3") != null)
				sql += " and def3='"+paramMap.get("def3")+"'";
			if(paramMap.get("def4") != null)
				sql += " and def4='"+paramMap.get("def4")+"'";
			if(paramMap.get("def5") != null)
				sql += " and def5='"+paramMap.get("def5")+"'";
			if(paramMap.get("def6") != null)
				sql += " and def6='"+paramMap.get("def6")+"'";
			if(paramMap.get("def7") != null)
				sql += " and def7='"+paramMap.get("def7")+"'";
			if(paramMap.get("def8") != null)
				sql += " and def8='"+paramMap.get("def8")+"'";
			if(paramMap.get("def9") != null)
				sql += " and def9='"+paramMap.get("def9")+"'";
			if(paramMap.get("isDel") != null)
				sql += " and isDel='"+paramMap.get("isDel")+"'";
			
		}
		List<Sys_Data> sysList = new ArrayList<Sys_Data>();
		Cursor cursor = null;
		cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Sys_Data sysData = new Sys_Data();
			sysData.setSys_id(cursor.getString(0));
			sysData.setName(cursor.getString(1));
			sysData.setType_code(cursor.getString(2));
			sysData.setType_name(cursor.getString(3));
			sysData.setParentid(cursor.getString(4));
			sysData.setIssyn(cursor.getInt(5));
			sysData.setComment(cursor.getString(6));
			sysData.setDef1(cursor.getString(7));
			sysData.setDef2(cursor.getString(8));
			sysData.setDef3(cursor.getString(9));
			sysData.setDef4(cursor.getString(10));
			sysData.setDef5(cursor.getString(11));
			sysData.setDef6(cursor.getString(12));
			sysData.setDef7(cursor.getString(13));
			sysData.setDef8(cursor.getString(14));
			sysData.setDef9(cursor.getString(15));
			sysData.setIsdel(cursor.getInt(16));		 
			sysList.add(sysData);		
		}
		cursor.close();
		return sysList;
	}

	@Override
	public void updateBySql(String sql) {
		// Runs the caller's statement unchanged; execSQL returns no rows, so this suits only
		// statements whose result is not needed.
		SystemParam.TZDBConnection.execSQL(sql);
	}
}

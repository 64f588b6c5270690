/*
 * Stores and queries rows of the Store_Sys_Data table through SystemParam.TZDBConnection. update,
 * delete and getStore_Sys_Datas build parameterised SQL by appending one clause and one bound
 * argument per supplied field, so the order of appends fixes the order of the placeholders.
 * getStore_Sys_Datas reads columns back in the same order insert writes them. getSys_Datas instead
 * reads a separate sys_data table joined to dish_detail, and updateBySql runs whatever statement
 * text it is given.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IStore_Sys_DataDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Store_Sys_Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Store_Sys_DataDao implements IStore_Sys_DataDao{
	/**
	 * All 20 columns are bound by position, so the array must follow the column list exactly,
	 * ending with update_time.
	 */
	public void insert(Store_Sys_Data data){
		String insertSql = "INSERT INTO Store_Sys_Data (id,parent_id,store_id,name,type_code,type_name,is_syn,is_del,comment,"
				  		+"def,def1,def2,def3,def4,def5,def6,def7,def8,def9,update_time) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] sysdataInfo = new Object[]{
				data.getId(),data.getParent_id(),
				data.getStore_id(),data.getName(),data.getType_code(),data.getType_name(),
				data.getIs_syn(),data.getIs_del(),
				data.getComment(),data.getDef(),data.getDef1(),
				data.getDef2(),data.getDef3(),data.getDef4(),
				data.getDef5(),data.getDef6(),data.getDef7(),
				data.getDef8(),data.getDef9(),data.getUpdate_time()
		};
		
		SystemParam.TZDBConnection.execSQL(insertSql, sysdataInfo);
	}
	
	/**
	 * 修改方法
	 */
	public void update(Store_Sys_Data data)
	{
		// parent_id and is_syn are always written. Every other column is written only when its
		// getter returns non-null, so null means keep the stored value, and this method cannot set
		// those columns to null. def, store_id, is_del and update_time are never changed here.
		// Example: with only comment and def1 set, the statement becomes update Store_Sys_Data set
		// parent_id=?, is_syn=?, Comment=?, def1=? WHERE id =?, bound to parent_id, is_syn,
		// comment, def1 and id.
		List<Object> args = new ArrayList<Object>();
		String strSelect= "update Store_Sys_Data set "+
		"parent_id=?, is_syn=?";
		args.add(data.getParent_id());
		args.add(data.getIs_syn());
		
		if(data.getComment() != null){
			strSelect = strSelect+", Comment=?";
			args.add(data.getComment());
		}

		if(data.getType_code() != null){
			strSelect = strSelect+", type_code=?";
			args.add(data.getType_code());
		}
		if(data.getType_name() != null){
			strSelect = strSelect+", Type_Name=?";
			args.add(data.getType_name());
		}
		if(data.getName() != null){
			strSelect = strSelect+", Name=?";
			args.add(data.getName());
		}
		if(data.getDef1() != null){
			strSelect = strSelect+", def1=?";
			args.add(data.getDef1());
		}
		if(data.getDef2() != null){
			strSelect = strSelect+", def2=?";
			args.add(data.getDef2());
		}
		if(data.getDef3() != null){
			strSelect = strSelect+", def3=?";
			args.add(data.getDef3());
		}
		if(data.getDef4() != null){
			strSelect = strSelect+", def4=?";
			args.add(data.getDef4());
		}
		if(data.getDef5() != null){
			strSelect = strSelect+", def5=?";
			args.add(data.getDef5());
		}
		if(data.getDef6() != null){
			strSelect = strSelect+", def6=?";
			args.add(data.getDef6());
		}
		if(data.getDef7() != null){
			strSelect = strSelect+", def7=?";
			args.add(data.getDef7());
		}
		if(data.getDef8() != null){
			strSelect = strSelect+", def8=?";
			args.add(data.getDef8());
		}
		if(data.getDef9() != null){
			strSelect = strSelect+", def9=?";
			args.add(data.getDef9());
		}
		// The id argument is added last because its placeholder comes last in the statement.
		strSelect = strSelect+" WHERE id =?";
		args.add(data.getId());
		SystemParam.TZDBConnection.execSQL(strSelect, args.toArray());
	}
	
	/**
	 * Deletes the rows that match every supplied map entry, combined with AND. The accepted keys
	 * are id, parentid, type_code, def1 to def9 and isDel; parentid targets parent_id and isDel
	 * targets is_del. A null map, or one with none of these keys, deletes every row.
	 */
	public void delete(Map<String,String>  map)
	{
		List<Object> args = new ArrayList<Object>();
		// where 1 is always true, so each filter can simply append an and clause without checking
		// whether it is the first one.
		String strWhereSql = "delete from Store_Sys_Data where 1";
		if(map != null)
		{
			
			if (map.get("id") != null) {
				strWhereSql=strWhereSql+" and id=?";
				args.add(map.get("id"));
			}
			if (map.get("parentid") != null) {
				strWhereSql=strWhereSql+" and parent_id=?";
				args.add(map.get("parentid"));
			}			
			
			if (map.get("type_code") != null) {
				strWhereSql=strWhereSql+" and type_code=?";
				args.add(map.get("type_code"));
			}			
			
			if (map.get("def1") != null) {
				strWhereSql=strWhereSql+" and def1=?";
				args.add(map.get("def1"));
			}
			
			if (map.get("def2") != null) {
				strWhereSql=strWhereSql+" and def2=?";
				args.add(map.get("def2"));
			}
			
			if (map.get("def3") != null) {
				strWhereSql=strWhereSql+" and def3=?";
				args.add(map.get("def3"));
			}
			
			if (map.get("def4") != null) {
				strWhereSql=strWhereSql+" and def4=?";
				args.add(map.get("def4"));
			}
			
			if (map.get("def5") != null) {
				strWhereSql=strWhereSql+" and def5=?";
				args.add(map.get("def5"));
			}
			
			if (map.get("def6") != null) {
				strWhereSql=strWhereSql+" and def6=?";
				args.add(map.get("def6"));
			}	
			
			if (map.get("def7") != null) {
				strWhereSql=strWhereSql+" and def7=?";
				args.add(map.get("def7"));
			}
			
			if (map.get("def8") != null) {
				strWhereSql=strWhereSql+" and def8=?";
				args.add(map.get("def8"));
			}
			
			if (map.get("def9") != null) {
				strWhereSql=strWhereSql+" and def9=?";
				args.add(map.get("def9"));
			}
			
			
			if (map.get("isDel") != null) {
				strWhereSql=strWhereSql+" and is_del=?";
				args.add(map.get("isDel"));
			}						
		}

		SystemParam.TZDBConnection.execSQL(strWhereSql, args.toArray());
	}
		
	
	
	
	/**
	 * Reads from sys_data rather than Store_Sys_Data, and only the rows whose type_code is 3. The
	 * left join replaces def3 with the CurrentPrice of the dish_detail row whose id equals def2,
	 * and leaves def3 null when no dish matches. Index 0 (Sys_id) fills id and index 16 (isDel)
	 * fills is_del; store_id, def and update_time are not set.
	 */
	public List<Store_Sys_Data> getSys_Datas()
	{
		String strWhereSql="select Sys_id,Name,Type_code,Type_Name,ParentID,isSyn,Comment," +
				"def1,def2,t1.CurrentPrice as def3,def4,def5,def6,def7,def8,def9,isDel " +
				"from sys_data t " +
				"left join dish_detail t1 on t.def2=t1.id "+
				"where t.type_code = 3" ;

		List<Store_Sys_Data> lpD = new ArrayList<Store_Sys_Data>();
		Cursor cur=SystemParam.TZDBConnection.rawQuery(strWhereSql, null);
		
		while(cur.moveToNext()){			
			Store_Sys_Data data=new Store_Sys_Data();
			
			data.setId(cur.getString(0));
			data.setName(cur.getString(1));
			data.setType_code(cur.getString(2));
			data.setType_name(cur.getString(3));
			data.setParent_id(cur.getString(4));
			data.setIs_syn(cur.getInt(5));
			data.setComment(cur.getString(6));
			data.setDef1(cur.getString(7));
			data.setDef2(cur.getString(8));
			data.setDef3(cur.getString(9));
			data.setDef4(cur.getString(10));
			data.setDef5(cur.getString(11));
			data.setDef6(cur.getString(12));
			data.setDef7(cur.getString(13));
			data.setDef8(cur.getString(14));
			data.setDef9(cur.getString(15));
			data.setIs_del(cur.getInt(16));
			lpD.add(data);	
	
		}
		cur.close();
		return lpD;
	}
	
	/**
	 * Returns the rows that match all supplied filters. The accepted keys are id, def1 to def9,
	 * store_id and type_code, each compared by equality. A null map, or one with none of these
	 * keys, returns the whole table. Keys such as parentid or isDel are ignored here, unlike in
	 * delete.
	 */
	public List<Store_Sys_Data> getStore_Sys_Datas(Map<String,String>  map){
		List<String> args = new ArrayList<String>();
		String strWhereSql="select id,parent_id,store_id,name,type_code,type_name,is_syn,is_del,comment,"
						  		+"def,def1,def2,def3,def4,def5,def6,def7,def8,def9,update_time" 
						 		+ " from Store_Sys_Data where 1";
		if(map != null)
		{
			if (map.get("id") != null) {
				strWhereSql=strWhereSql+" and id=?";
				args.add(map.get("id"));
			}	
			
			if (map.get("def1") != null) {
				strWhereSql=strWhereSql+" and def1=?";
				args.add(map.get("def1"));
			}
			
			if (map.get("def2") != null) {
				strWhereSql=strWhereSql+" and def2=?";
				args.add(map.get("def2"));
			}
			
			if (map.get("def3") != null) {
				strWhereSql=strWhereSql+" and def3=?";
				args.add(map.get("def3"));
			}
			
			if (map.get("def4") != null) {
				strWhereSql=strWhereSql+" and def4=?";
				args.add(map.get("def4"));
			}
			
			if (map.get("def5") != null) {
				strWhereSql=strWhereSql+" and def5=?";
				args.add(map.get("def5"));
			}
			
			if (map.get("def6") != null) {
				strWhereSql=strWhereSql+" and def6=?";
				args.add(map.get("def6"));
			}	
			
			if (map.get("def7") != null) {
				strWhereSql=strWhereSql+" and def7=?";
				args.add(map.get("def7"));
			}
			
			if (map.get("def8") != null) {
				strWhereSql=strWhereSql+" and def8=?";
				args.add(map.get("def8"));
			}
			
			if (map.get("def9") != null) {
				strWhereSql=strWhereSql+" and def9=?";
				args.add(map.get("def9"));
			}


			if (map.get("store_id") != null) {
				strWhereSql=strWhereSql+" and store_id=?";
				args.add(map.get("store_id"));
			}	
			if (map.get("type_code") != null) {
				strWhereSql=strWhereSql+" and type_code=?";
				args.add(map.get("type_code"));
			}	
		}

		List<Store_Sys_Data> sysList = new ArrayList<Store_Sys_Data>();
		// rawQuery takes String selection arguments, which is why the list is List<String> and is
		// converted with toArray(new String[0]). With no filters the array is simply empty.
		Cursor cur=SystemParam.TZDBConnection.rawQuery(strWhereSql, args.toArray(new String[0]));
		while(cur.moveToNext()){			
			Store_Sys_Data data=new Store_Sys_Data();
			// The indexes follow the select list, which matches insert's column order, so a row
			// written by insert reads back field for field.
			data.setId(cur.getString(0));
			data.setParent_id(cur.getString(1));
			data.setStore_id(cur.getInt(2));
			data.setName(cur.getString(3));
			data.setType_code(cur.getString(4));
			data.setType_name(cur.getString(5));
			data.setIs_syn(cur.getInt(6));
			data.setIs_del(cur.getInt(7));
			data.setComment(cur.getString(8));
			data.setDef(cur.getString(9));
			data.setDef1(cur.getString(10));
			data.setDef2(cur.getString(11));
			data.setDef3(cur.getString(12));
			data.setDef4(cur.getString(13));
			data.setDef5(cur.getString(14));
			data.setDef6(cur.getString(15));
			data.setDef7(cur.getString(16));
			data.setDef8(cur.getString(17));
			data.setDef9(cur.getString(18));
			data.setUpdate_time(cur.getString(19));
			
			sysList.add(data);
		}
		cur.close();
		return sysList;
	}
	
	/**
	 * Runs the given text as a single statement with no bound arguments, so the caller must supply
	 * the complete SQL.
	 */
	@Override
	public void updateBySql(String sql) {
		SystemParam.TZDBConnection.execSQL(sql);
	}

}

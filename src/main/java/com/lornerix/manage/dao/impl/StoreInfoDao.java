/*
 * Keeps the store profile in the local Store_Info table, using the shared
 * SystemParam.TZDBConnection handle for every statement. insert writes one row from a Store_Info
 * object, delete empties the table, and the readers fetch one column or all 24 columns from the
 * first row the query returns. No query filters by store, so when there is more than one row the
 * readers see only whichever row comes first; calling delete before a single insert leaves exactly
 * one row.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IStoreInfoDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Store_Info;

public class StoreInfoDao implements IStoreInfoDao{
	
	@Override
	public void insert(Store_Info info){
		// The 24 placeholders are bound by position, so this column list and the argument array
		// below must stay in the same order, and adding a column means changing both.
		String insertSql = "INSERT INTO Store_Info (store_id, parent_id, sys_id,code,name,advertising_words1,advertising_words2,email,address,promotions_info,"
				+ "introduction,log_photo,phone,photo1,photo2,photo3,store_manager,status,store_level,consumjption_level,location,update_time,prompt,offline) "
				+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		Object[] storeInfoInfo = new Object[]{
				info.getStore_id(),info.getParent_id() ,info.getSys_id(),
				info.getCode(),info.getName(),info.getAdvertising_words1(),info.getAdvertising_words2(),
				info.getEmail(),info.getAddress(),info.getPromotions_info(),
				info.getIntroduction(),info.getLog_photo(),info.getPhone(),
				info.getPhoto1(),info.getPhoto2(),info.getPhoto3(),
				info.getStore_manager(),info.getStatus(),info.getStore_level(),
				info.getConsumjption_level(),info.getLocation(),info.getUpdate_time(),
				info.getPrompt(),info.getOffline()
		};
		SystemParam.TZDBConnection.execSQL(insertSql, storeInfoInfo);
	}
	
	/**
	 * There is no WHERE clause, so every row is removed.
	 */
	public void delete(){
		String delSql = "DELETE FROM Store_Info ";
		SystemParam.TZDBConnection.execSQL(delSql);
	}
	
	/**
	 * Returns the name from the first row. On an empty table moveToFirst fails and getString
	 * throws; the catch then closes the cursor and returns an empty string instead of propagating
	 * the error.
	 */
	public String getStoreName(){
		String sql="SELECT name FROM Store_Info ";
		Cursor cursor= SystemParam.TZDBConnection.rawQuery(sql,null);	
		cursor.moveToFirst();
		try{
			String storename=cursor.getString(0);
			cursor.close();
			return storename;
		}catch(Exception e){
			cursor.close();
			return "";
		}

	
	}
/**
 * 获取轮播的第一个名字
 */
	public String getAdvertisingwords1(){
		// Uses the same first-row read as getStoreName, but for advertising_words1, and gives an
		// empty string when there is no row.
		String sql="SELECT advertising_words1 FROM Store_Info ";
		Cursor cursor= SystemParam.TZDBConnection.rawQuery(sql,null);	
		cursor.moveToFirst();
		try{
			String words=cursor.getString(0);
			cursor.close();
			return words;
		}catch(Exception e){
			cursor.close();
			return "";
		}

	
	}  
	
	/**
	 * 获取轮播的第二个名字
	 */
	public String getAdvertisingwords2(){
		// Reads advertising_words2 with the same first-row logic and the same empty-string result
		// when no row exists.
		String sql="SELECT advertising_words2 FROM Store_Info ";
		Cursor cursor= SystemParam.TZDBConnection.rawQuery(sql,null);	
		cursor.moveToFirst();
		try{
			String words=cursor.getString(0);
			cursor.close();
			return words;
		}catch(Exception e){
			cursor.close();
			return "";
		}

	
	}  
	
	/**
	 * 获取Store_Info
	 */
	@Override
	public Store_Info getStrore_Info(){
		// The select lists the columns in the same order as insert, and each setter below reads
		// its own index, so index 0 is store_id and index 23 is offline.
		String sql = "SELECT store_id, parent_id, sys_id,code,name,advertising_words1,advertising_words2,email,address,promotions_info,introduction,log_photo,phone,"
				+ "photo1,photo2,photo3,store_manager,status,store_level,consumjption_level,location,update_time,prompt,offline from Store_Info";
		Cursor cur=SystemParam.TZDBConnection.rawQuery(sql, null);
		Store_Info si=new Store_Info();
		cur.moveToFirst();
		try{
			cur.moveToFirst();
			// A null store_id counts as no usable row and leaves the blank Store_Info. With no
			// rows at all, isNull throws; the exception is printed and the blank object is still
			// returned, so callers never receive null.
			if (cur.getColumnCount() > 0 && !cur.isNull(0)) {
				si=new Store_Info();
				si.setStore_id(cur.getInt(0));
				si.setParent_id(cur.getInt(1));
				si.setSys_id(cur.getString(2));
				si.setCode(cur.getString(3));
				si.setName(cur.getString(4));
				si.setAdvertising_words1(cur.getString(5));
				si.setAdvertising_words2(cur.getString(6));
				si.setEmail(cur.getString(7));
				si.setAddress(cur.getString(8));
				si.setPromotions_info(cur.getString(9));
				si.setIntroduction(cur.getString(10));
				si.setLog_photo(cur.getString(11));
				si.setPhone(cur.getString(12));
				si.setPhoto1(cur.getString(13));
				si.setPhoto2(cur.getString(14));
				si.setPhoto3(cur.getString(15));
				si.setStore_manager(cur.getString(16));
				si.setStatus(cur.getString(17));
				si.setStore_level(cur.getInt(18));
				si.setConsumjption_level(cur.getString(19));
				si.setLocation(cur.getString(20));
				si.setUpdate_time(cur.getString(21));
				si.setPrompt(cur.getString(22));
				si.setOffline(cur.getInt(23));
			}
			cur.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		cur.close();
		return si;
	}
}

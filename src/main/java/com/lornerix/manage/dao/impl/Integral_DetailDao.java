/*
 * Writes and reads integral detail rows in the Integral_Detail table through
 * SystemParam.TZDBConnection. insert binds six fields in column order, delete empties the whole
 * table, and getIntegral_Detail copies the first stored row into a new Integral_Detail.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IIntegral_DetailDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Integral_Detail;

import java.util.Map;

public class Integral_DetailDao implements IIntegral_DetailDao {

	@Override
	public void insert(Integral_Detail integral_Detail) {
		
		// The six values in the array below must stay in the column order listed here, since the
		// placeholders bind by position.
		String sql = "INSERT INTO Integral_Detail (integral_id,operation_id,member_card_id,create_date,integration,type_id) VALUES (?,?,?,?,?,?)";

		Object[] integralDetail = {
				integral_Detail.getIntegral_id(),
				integral_Detail.getOperation_id(),
				integral_Detail.member_card_id,
				integral_Detail.getCreate_date(),
				integral_Detail.getIntegration(),
				integral_Detail.getType_id()};

		SystemParam.TZDBConnection.execSQL(sql, integralDetail);
	}
	
	@Override
	public void delete() {

		String sql = "DELETE FROM Integral_Detail ";
		SystemParam.TZDBConnection.execSQL(sql);
	}
	

	/**
	 * The map is not used, and only the first row of the whole table is returned. An empty table
	 * yields a new Integral_Detail with default field values rather than null.
	 */
	@Override
	public Integral_Detail getIntegral_Detail(Map<String, String> map) {

		Integral_Detail integral_Detail = new Integral_Detail();
		String sql = "SELECT integral_id,operation_id,member_card_id,create_date,integration,type_id FROM Integral_Detail";

		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);

		// moveToFirst returns false when there are no rows, so the cursor is closed and the
		// untouched object is returned before any column is read.
		if (!cursor.moveToFirst()) {
			cursor.close();
			return integral_Detail;
		}
		
		try {
			
			integral_Detail.setIntegral_id(cursor.getInt(0));
			integral_Detail.setOperation_id(cursor.getInt(1));
			// member_card_id is read as a long, while the other numeric columns use getInt.
			integral_Detail.setMember_card_id(cursor.getLong(2));
			integral_Detail.setCreate_date(cursor.getString(3));
			integral_Detail.setIntegration(cursor.getInt(4));
			integral_Detail.setType_id(cursor.getInt(5));

			cursor.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		return integral_Detail;
	}
}

/*
 * Manages orders in Order_Info through SystemParam.TZDBConnection. The methods insert a new order,
 * update its consumption type and optionally its date and time, delete by id or id list, produce
 * the next order id for a prefix, and read orders by id, id list or open table. Several methods
 * grow SQL from an always-true WHERE 1 by appending "and ..." clauses and collect the matching
 * parameters in a list, so each placeholder's position in the text must match its argument's
 * position in that list.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IOrder_InfoBeanDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Order_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Order_InfoBeanDao implements IOrder_InfoBeanDao {

	@Override
	public void insert(Order_Info order) {
		
		String sql = "INSERT INTO Order_Info (Order_ID, Ordered_Date,Ordered_Time, consumption_type,store_id) VALUES (?,?,?,?,?)";
		
		Object[] orderInfo = {
				order.getOrder_id(),
				order.getOrdered_date(),
				order.getOrdered_time(),
				order.getConsumption_type(),
				order.getStore_id()};
		
		SystemParam.TZDBConnection.execSQL(sql, orderInfo);
	}
	
	@Override
	public void update(Order_Info order) {
		
		String sql = "select sum(price*currentcount*(case weight when 0 then 1 else weight end)) from dish where Status in(1,2,6,7,8,9) and orderid =?";

		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, new String[]{String.valueOf(order.getOrder_id())});

		cursor.moveToFirst();
		
		cursor.close();
		
		// Arguments are added in the same order as their placeholders are appended, ending with
		// order_id for the WHERE clause.
		List<Object> args = new ArrayList<Object>();
		
		sql = "UPDATE Order_Info SET consumption_type=?";
		args.add(order.getConsumption_type());
		
		// consumption_type is always written, even when null. ordered_date and ordered_time are
		// written only when non-null, so a null there keeps the stored value.
		if (order.getOrdered_date() != null) {
			
			sql += ",ordered_date=?";
			args.add(order.getOrdered_date());
		}
		
		if (order.getOrdered_time() != null) {
			
			sql += ",ordered_time=?";
			args.add(order.getOrdered_time());
		}
		
		sql += " WHERE order_id =?";
		args.add(String.valueOf(order.getOrder_id()));
		
		SystemParam.TZDBConnection.execSQL(sql, args.toArray());
	}

	@Override
	public void delete(Map<String, String> map) {

		String sql = "DELETE FROM Order_Info WHERE 1 ";
		
		// A null or empty map deletes every order, and so does a map holding neither orderid nor
		// orderides, because then no condition is added.
		if (map == null || map.isEmpty()) {
			
			SystemParam.TZDBConnection.execSQL(sql);
			
		}else {
			
			List<Object> args = new ArrayList<Object>();
			
			if (map.get("orderid") != null) {
				
				sql += "and order_id=? ";
				args.add(map.get("orderid"));
			}
			
			if (map.get("orderides") != null) {
				
				// The orderides value is appended as it is, so it must already be a parenthesised
				// list such as "(1,2,3)". Only orderid is bound as a parameter.
				sql += "and order_id in " + map.get("orderides");
			}
			
			SystemParam.TZDBConnection.execSQL(sql, args.toArray());
		}
	}
	
	// Next order id for the date prefix: highest existing id plus one, or the prefix followed by 0001.
	@Override
	public String getMaxOrderID(String dateStr){
		String result = null;
		
		// SQLite's substr with start 0 returns one character fewer than its length argument, so
		// length(prefix)+1 selects exactly the prefix. Example with prefix "12": ids 120003 and
		// 130001 give a max of 120003, so the result is 120004; with no matching id, '120000' + 1
		// gives 120001.
		String sql = "select ifnull(max(order_id), (? || '0000')) + 1 as order_id from order_info where substr(order_id,0,length(?"
				+")+1)=?";
		
		String dateArg = String.valueOf(dateStr);
		
		// The same prefix fills all three placeholders, once for the fallback value and twice for
		// the substr comparison.
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, new String[]{dateArg, dateArg, dateArg});
		
		cursor.moveToFirst();
		
		// If reading the column throws, the cursor is closed and null is returned.
		try {
			result = cursor.getString(0);
		} catch (Exception e) {
			cursor.close();
			return result;
		}
		
		cursor.close();
		
		return result;
	}

	@Override
	public List<Order_Info> getOrderInfos(Map<String, String> map) {
		
		List<Order_Info> orderInfoList = new ArrayList<Order_Info>();
		
		String sql = "SELECT order_id,ordered_date,ordered_time, consumption_type FROM Order_Info WHERE 1 ";
		
		List<String> args = new ArrayList<String>();
		
		// The map must not be null, and with neither key set every order is returned.
		if(map.get("orderid")!=null)
		{
			sql+="and order_id=? ";
			args.add(map.get("orderid"));
		}
		
		if (map.get("orderides") != null) {
			
			sql += "and order_id in " + map.get("orderides");
		}

		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, args.toArray(new String[0]));
		
		while (cursor.moveToNext()) {
			
			Order_Info orderInfo = new Order_Info();
			
			orderInfo.setOrder_id(cursor.getLong(0));
			orderInfo.setOrdered_date(cursor.getString(1));
			orderInfo.setOrdered_time(cursor.getString(2));
			orderInfo.setConsumption_type(cursor.getString(3));
			
			orderInfoList.add(orderInfo);
		}
		
		cursor.close();
		
		return orderInfoList;
	}

	/**
	 * Returns a new, empty Order_Info rather than null when no order matches, so callers detect
	 * absence by its default field values.
	 */
	@Override
	public Order_Info getOrderInfo(Map<String, String> map) {
		
		String sql = "select sum(price*currentcount*(case weight when 0 then 1 else weight end)) from dish where Status in(1,2,6,7,8,9) and orderid =?";

		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, new String[]{String.valueOf(map.get("orderid"))});

		cursor.moveToFirst();
		
		cursor.close();
		
		sql = "SELECT order_id,ordered_date,ordered_time,consumption_type FROM Order_Info where 1 ";
		
		List<String> args = new ArrayList<String>();
		
		if (map.get("orderid") != null) {
			
			sql += "and order_id=? ";
			args.add(map.get("orderid"));
		}
		
		// When both keys are present, both conditions apply, so the order must equal orderid and
		// must also be the open order of the table.
		if (map.get("tableid") != null) {
			
			// An open table mapping is one whose endTime is NULL or empty. If several exist, the =
			// comparison uses the first row the subquery returns.
			sql += "and order_id=(select orderid from Order_Table_Map where tableid=? and (endTime is null or endTime=''))";
			args.add(map.get("tableid"));
		}
		
		Cursor cursor1 = SystemParam.TZDBConnection.rawQuery(sql, args.toArray(new String[0]));

		Order_Info orderInfo = new Order_Info();
		
		cursor1.moveToFirst();
		
		if (cursor1.getCount() <= 0) {
			
			cursor1.close();
			
		} else {
			
			try {
				
				// A NULL order_id in the first row leaves the empty object in place.
				if (!cursor1.isNull(0)) {

					orderInfo = new Order_Info();
					orderInfo.setOrder_id(cursor1.getLong(0));
					orderInfo.setOrdered_date(cursor1.getString(1));
					orderInfo.setOrdered_time(cursor1.getString(2));
					orderInfo.setConsumption_type(cursor1.getString(3));
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			cursor1.close();
		}
		
		return orderInfo;
	}
}

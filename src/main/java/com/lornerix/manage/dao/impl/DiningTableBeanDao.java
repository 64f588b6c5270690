/*
 * Reads and writes dining table rows in Dining_table_info through the shared
 * SystemParam.TZDBConnection, building each query by appending AND filters from a string map onto
 * a base statement with an always-true WHERE. Numeric filter values pass through toLong,
 * Integer.parseInt or toIdList before being spliced into the SQL, so a non-numeric value throws
 * NumberFormatException before any query runs. The one text filter, a table number pattern, is
 * bound as a query argument. The list methods join area, order, printer or account tables as
 * needed and copy cursor columns into Dining_Table_Info beans by index.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IDiningTableBeanDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dining_Table_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiningTableBeanDao implements IDiningTableBeanDao {

	@Override
	public void insert(Dining_Table_Info dining_table_Info) {
		// The ten placeholders bind by position to the array below; the id comes from the bean and
		// is not generated.
		String sql = "INSERT INTO Dining_table_info (iD,Area,TableNo,Name,Seats,SortNo,Comment,Del,type_id,store_id) VALUES (?,?,?,?,?,?,?,?,?,?)";
		Object[] tableInfo = new Object[] { dining_table_Info.getId(), dining_table_Info.getArea(), dining_table_Info.getTableno(),
				dining_table_Info.getName(), dining_table_Info.getSeats(), dining_table_Info.getSortno(),
				dining_table_Info.getComment(), dining_table_Info.getDel(), dining_table_Info.getType_id(), dining_table_Info.getStore_id() };
		SystemParam.TZDBConnection.execSQL(sql, tableInfo);
	}

	@Override
	public void delete(Map<String, String> map) {
		// The true WHERE 1 lets the optional id filter be appended with AND; with no id given,
		// every table row is deleted.
		String sql = "delete from Dining_table_info where 1 ";
		if (map != null && map.get("id") != null) {
			sql += " and iD=" + toLong(map.get("id"));
		}
		SystemParam.TZDBConnection.execSQL(sql);
	}

	/**
	 * Trims and parses a decimal long so only a number reaches the SQL text; input such as "12a"
	 * throws NumberFormatException and null throws NullPointerException, so callers check for null
	 * first.
	 */
	private static long toLong(String value) {
		return Long.parseLong(value.trim());
	}

	/**
	 * Normalizes a comma list, optionally wrapped in one pair of parentheses, into digits and
	 * commas for an IN clause: "(3, 07,,5)" becomes "3,7,5". Empty parts are skipped, and input
	 * with no numbers yields an empty string.
	 */
	private static String toIdList(String value) {
		String list = value.trim();
		if (list.startsWith("(") && list.endsWith(")")) {
			list = list.substring(1, list.length() - 1);
		}
		StringBuilder ids = new StringBuilder();
		for (String part : list.split(",")) {
			if (part.trim().isEmpty()) {
				continue;
			}
			if (ids.length() > 0) {
				ids.append(',');
			}
			// Re-rendering each part through Long.parseLong drops leading zeros and throws on
			// anything non-numeric.
			ids.append(Long.parseLong(part.trim()));
		}
		return ids.toString();
	}

	@Override
	public Dining_Table_Info getDiningTableBean(Map<String, String> map) {
		// The select list starts at Area and does not include id. The id key is parsed as an int,
		// so values beyond int range throw. The table_ids key also filters on id but takes a
		// single number, so "1,2" throws.
		String sql = "select Area,TableNo,Name,Seats,SortNo,Comment,Del,type_id,store_id from Dining_table_info where 1";
		if (map != null && map.get("id") != null) {
			sql += " and iD=" + Integer.parseInt(map.get("id"));
		}
		if (map != null && map.get("table_ids") != null) {
			sql += " and id=" + toLong(map.get("table_ids"));
		}
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
		Dining_Table_Info tablebean = new Dining_Table_Info();
		// With no matching row, the empty bean created above is returned, so this method never
		// returns null.
		cursor.moveToFirst();
		if (cursor.getCount() <= 0 ) {
			cursor.close();
			return tablebean;
		}
		try {
			cursor.moveToFirst();
			// Only the first row is read even if several match, and a null Area in it leaves the
			// default bean.
			if (cursor.getColumnCount() > 0 && !cursor.isNull(0)) {
				tablebean = new Dining_Table_Info();
				tablebean.setOrderid(cursor.getLong(0));
				tablebean.setArea(cursor.getLong(0));
				tablebean.setTableno(cursor.getInt(1));
				tablebean.setName(cursor.getString(2));
				tablebean.setSeats(cursor.getInt(3));
				tablebean.setSortno(cursor.getInt(4));
				tablebean.setComment(cursor.getString(5));
				tablebean.setDel(cursor.getInt(6));
				tablebean.setType_id(cursor.getInt(7));
				tablebean.setStore_id(cursor.getInt(8));
			}
		} catch (Exception e) {
			// A mapping failure is printed and the bean is returned as far as it was filled.
			e.printStackTrace();
		}
		cursor.close();
		return tablebean;
	}

	@Override
	public List<Dining_Table_Info> getBaseDiningTableList(Map<String, String> map, long print_id) {
		List<Dining_Table_Info> DiningTableList = new ArrayList<>();
		// print_id is a long, so it is concatenated directly into the derived table. That table
		// keeps only relationt_type 1 links for this printer; tables without such a link still
		// appear, with a null t2.print_id.
		String sql ="select t.Area,t.TableNo,t.Name,t.Seats,t.SortNo,t.Comment,t.Del,t.type_id,t.store_id,t1.name,t2.print_id,t.id " +
				"from Dining_table_info t left join Hotel_Area t1 on t.area=t1.id " +
				"left join (select * from Printer_Relationt_Map where relationt_type = 1 and print_id = " + print_id + ") t2 on t2.item_id = t.id " +
				"where 1 ";
		if (map != null && map.get("id") != null) {
			// The id key filters on the table's area, not on the table id.
			sql += " and t.area=" + Integer.parseInt(map.get("id"));
		}
		if (map != null && map.get("type_id") != null) {
			sql += " and t.type_id=" + Integer.parseInt(map.get("type_id"));
		}
		if (map != null && map.get("type_ids") != null) {
			sql += " and t.type_id in (" + toIdList(map.get("type_ids")) + ")";
		}
		if (map != null && map.get("positionSelected") != null) {
			// positionSelected 1 keeps tables with no link to this printer (null or 0 print_id), 2
			// keeps linked ones, and any other number adds no filter.
			if ((Integer.valueOf(map.get("positionSelected")).intValue()) == 1) {
				sql += " and ((t2.print_id + '') is null or t2.print_id == 0)";
			} else if ((Integer.valueOf(map.get("positionSelected")).intValue()) == 2) {
				sql += " and (t2.print_id + '') is not null and t2.print_id != 0";
			}
		}

		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Dining_Table_Info tablebean = new Dining_Table_Info();
			// Columns 0 to 8 are the base fields, 9 is the area name from Hotel_Area, 10 the
			// printer id and 11 the table id.
			tablebean.setArea(cursor.getInt(0));
			tablebean.setTableno(cursor.getInt(1));
			tablebean.setName(cursor.getString(2));
			tablebean.setSeats(cursor.getInt(3));
			tablebean.setSortno(cursor.getInt(4));
			tablebean.setComment(cursor.getString(5));
			tablebean.setDel(cursor.getInt(6));
			tablebean.setType_id(cursor.getInt(7));
			tablebean.setStore_id(cursor.getInt(8));
			tablebean.setAreaname(cursor.getString(9));
			tablebean.setPrint_id(cursor.getLong(10));
			tablebean.setId(cursor.getLong(11));
			DiningTableList.add(tablebean);
		}
		cursor.close();
		return DiningTableList;
	}

	@Override
	public List<Dining_Table_Info> getDiningTableList(Map<String, String> map) {
		List<Dining_Table_Info> DiningTableList = new ArrayList<>();
		// A table joins once per matching Order_Table_Map row, so one table can appear several
		// times. With an orderid filter in WHERE, tables without that order are dropped.
		String sql ="select t.Area,t.TableNo,t.Name,t.Seats,t.SortNo,t.Comment,t.Del,t.type_id,t.store_id,t1.OrderID " +
				"from Dining_table_info t " +
				"left join Order_Table_Map t1 " +
				"on t.id=t1.TableID where 1";
		if (map != null && map.get("orderid") != null) {
			sql += " and t1.OrderID=" + toLong(map.get("orderid"));
		}
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Dining_Table_Info tablebean = new Dining_Table_Info();
			tablebean.setOrderid(cursor.getLong(9));
			tablebean.setArea(cursor.getInt(0));
			tablebean.setTableno(cursor.getInt(1));
			tablebean.setName(cursor.getString(2));
			tablebean.setSeats(cursor.getInt(3));
			tablebean.setSortno(cursor.getInt(4));
			tablebean.setComment(cursor.getString(5));
			tablebean.setDel(cursor.getInt(6));
			tablebean.setType_id(cursor.getInt(7));
			tablebean.setStore_id(cursor.getInt(8));
			DiningTableList.add(tablebean);
		}
		cursor.close();
		return DiningTableList;
	}

	@Override
	public List<Dining_Table_Info> getDiningTableBeansBykeywords(Map<String, String> map) {
		List<Dining_Table_Info> tableBeans = new ArrayList<Dining_Table_Info>();
		// The %s inside the derived table is later filled by String.format with the padid filter,
		// so that filter limits which orders join rather than which tables are listed. The derived
		// status is wrapped in ifnull, so a table with no order in status 1, 2, 3 or 6 gets status
		// 0. Status 7 zeroes the people count and the amounts. dishcount sums Count over dishes
		// with status 1 for the same order and table.
		String sql = "select t.id, t.area, t.tableno, t.name, t.seats, t.sortno, t.comment, t2.orderid, t2.status, " +
				"t.del, t1.name as areaname, t2.begintime, t2.dishcount, " +
				"case t2.status when null then 0 when 7 then 0 else t2.peoplecount end as peoplecount, " +
				"case t2.status when null then 0 when 7 then 0 else t2.amount end as amount, " +
				"case t2.status when null then 0 when 7 then 0 else t2.receivableamount end as receivableamount, " +
				"t2.employee_name, t1.minconsumption, t2.padid,t.type_id,t.store_id " +
				"from Dining_table_info t left join hotel_area t1 on t.area=t1.id " +
				"left join " +
				"( " +
				"\tselect k.orderid, k.amount, k.receivableamount, ifnull(k.status, 0) as status, k1.id, k.peoplecount, " +
				"k.begintime, k.padid, " +
				"\t(select sum(Count) from dish d where d.orderid=k.orderid and d.tableid=k.tableid and d.status=1) " +
				"as dishcount, " +
				"\t( " +
				"\tselect t2.employee_name from user_info t " +
				"\t\tleft join employee_user_map t1 on t1.userid = t.id " +
				"\tleft join employee_info t2 on t1.employee_id=t2.employee_id " +
				"\t\twhere t.Account=k.Account " +
				"\t) as employee_name " +
				"\tfrom Dining_table_info k1 " +
				"\tleft join Order_Table_Map k on k.tableID=k1.id and k.status in (1,2,3,6) %s " +
				")  t2 on t2.id=t.id " +
				"left join Account_Table_Map a on a.table_id=t.id " +
				"where 1=1 ";

		String tmpStr = "";
		List<String> args = new ArrayList<>();
		if (map != null) {
			if (map.get("ispadid") != null) {
				// This text goes into the %s slot of the derived table, not onto the outer WHERE.
				tmpStr = " and k.padid =" + toLong(map.get("ispadid"));
			}
			if (map.get("id") != null) {
				sql += "and t.id =" + toLong(map.get("id"));
			}
			if (map.get("nonTableid") != null) {
				sql += " and t.id not in (" + toIdList(map.get("nonTableid")) + ")";
			}
			if (map.get("status") != null) {
				// The status filters test the derived status, where 0 stands for a table with no
				// order in status 1, 2, 3 or 6.
				sql += " and t2.status=" + toLong(map.get("status"));
			}
			if (map.get("outstatuses") != null) {
				sql += " and t2.status not in (" + toIdList(map.get("outstatuses")) + ")";
			}
			if (map.get("instatuses") != null) {
				sql += " and t2.status in (" + toIdList(map.get("instatuses")) + ")";
			}
			if (map.get("area") != null) {
				long area = toLong(map.get("area"));
				// Matches the area itself or any area whose ParentID is that area, one level down
				// only.
				sql += " and (t1.id =" + area + " or t1.ParentID=" + area + ")";
			}

			if(map.get("idpadid4like") != null){
				String pattern = map.get("idpadid4like").trim();
				// A pattern wrapped in single quotes, such as "'12%'", is unwrapped to 12% and its
				// doubled quotes collapsed, then bound as an argument so its % never passes
				// through String.format.
				if (pattern.length() >= 2 && pattern.startsWith("'") && pattern.endsWith("'")) {
					pattern = pattern.substring(1, pattern.length() - 1).replace("''", "'");
				}
				// Only table numbers above 10000 can match the pattern.
				sql += " and t.tableno like ? and t.tableno > 10000";
				args.add(pattern);
			}

			//条件查询
			if (map.get("type_id") != null) {
				sql += " and t1.type_id =" + toLong(map.get("type_id"));
			}
			if (map.get("notypeid") != null) {
				sql += " and t1.type_id !=" + toLong(map.get("notypeid"));
			}
		}
		// Formatting must come after every filter is appended and before GROUP BY is added, so the
		// padid text lands inside the derived table.
		sql = String.format(sql, tmpStr);
		// Grouping on t.id collapses the duplicate rows that the Account_Table_Map join produces,
		// so each table appears once.
		sql += " group by t.id order by t.type_id, t.tableno, t.id";
		// The argument array is passed only when the pattern filter added a placeholder; otherwise
		// null is passed.
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, args.isEmpty() ? null : args.toArray(new String[0]));
		while (cursor.moveToNext()) {
			Dining_Table_Info tablebean = new Dining_Table_Info();
			tablebean.setId(cursor.getInt(0));
			tablebean.setArea(cursor.getLong(1));
			tablebean.setTableno(cursor.getInt(2));
			tablebean.setName(cursor.getString(3));
			tablebean.setSeats(cursor.getInt(4));
			tablebean.setSortno(cursor.getInt(5));
			tablebean.setComment(cursor.getString(6));
			tablebean.setOrderid(cursor.getLong(7));
			tablebean.setStatus(cursor.getInt(8));
			tablebean.setDel(cursor.getInt(9));
			tablebean.setAreaname(cursor.getString(10));
			tablebean.setBegintime(cursor.getString(11));
			tablebean.setDishcount(cursor.getInt(12));
			tablebean.setPeoplecount(cursor.getInt(13));
			tablebean.setAmount(cursor.getDouble(14));
			tablebean.setReceivableamount(cursor.getDouble(15));
			tablebean.setEmployee_name(cursor.getString(16));
			tablebean.setMinconsumption(cursor.getString(17));
			tablebean.setPadid(cursor.getInt(18));
			tablebean.setType_id(cursor.getInt(19));
			tablebean.setStore_id(cursor.getInt(20));
			tableBeans.add(tablebean);
		}
		cursor.close();
		return tableBeans;
	}

	@Override
	public List<Dining_Table_Info> getDiningTableListByUser(Map<String, String> map) {
		List<Dining_Table_Info> DiningTableList = new ArrayList<>();
		// DISTINCT removes repeats caused by a table being linked to several accounts.
		String sql ="select distinct t.Area,t.TableNo,t.Name,t.Seats,t.SortNo,t.Comment,t.Del,t.type_id,t.store_id,t.iD" +
						" from Dining_table_info t left join Account_Table_Map t1 on t.id=t1.table_id left join User_Info t2 on t2.id=t1.account_id where 1";
		if (map != null && map.get("user_id") != null) {
			// Testing t2 columns in WHERE drops rows where the left join found no user, so with
			// user_id or store_id set only tables linked to a matching account remain.
			sql += " and t2.id = " + toLong(map.get("user_id"));
		}
		if (map != null && map.get("store_id") != null) {
			sql += " and t2.store_id = " + toLong(map.get("store_id"));
		}
		if (map != null && map.get("table_id") != null) {
			sql += " and t.id = " + toLong(map.get("table_id"));
		}


		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);

		while (cursor.moveToNext()) {

			Dining_Table_Info tablebean = new Dining_Table_Info();
			tablebean.setArea(cursor.getInt(0));
			tablebean.setTableno(cursor.getInt(1));
			tablebean.setName(cursor.getString(2));
			tablebean.setSeats(cursor.getInt(3));
			tablebean.setSortno(cursor.getInt(4));
			tablebean.setComment(cursor.getString(5));
			tablebean.setDel(cursor.getInt(6));
			tablebean.setType_id(cursor.getInt(7));
			tablebean.setStore_id(cursor.getInt(8));
			tablebean.setId(cursor.getLong(9));
			DiningTableList.add(tablebean);
		}
		cursor.close();
		return DiningTableList;
	}

	@Override
	public List<Dining_Table_Info> getDiningTableListByPrinter(Map<String, String> map) {
		List<Dining_Table_Info> DiningTableList = new ArrayList<>();
		String sql ="select distinct t.Area,t.TableNo,t.Name,t.Seats,t.SortNo,t.Comment,t.Del,t.type_id,t.store_id,t.iD" +
				" from Dining_table_info t left join Printer_Relationt_Map t1 on t.id=t1.item_id left join Printer_info t2 on t1.print_id=t2.id where t1.relationt_type = 1";
		// Unlike the other list methods, this one reads map without a null check, so callers must
		// pass a map.
		if (map.get("tableid") != null) {
			sql += " and t1.item_id = " + toLong(map.get("tableid"));
		}
		if (map.get("store_id") != null) {
			// store_id here filters on the table's own store, whereas getDiningTableListByUser
			// filters on the user's store.
			sql += " and t.store_id = " + toLong(map.get("store_id"));
		}

		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);

		while (cursor.moveToNext()) {

			Dining_Table_Info tablebean = new Dining_Table_Info();
			tablebean.setArea(cursor.getInt(0));
			tablebean.setTableno(cursor.getInt(1));
			tablebean.setName(cursor.getString(2));
			tablebean.setSeats(cursor.getInt(3));
			tablebean.setSortno(cursor.getInt(4));
			tablebean.setComment(cursor.getString(5));
			tablebean.setDel(cursor.getInt(6));
			tablebean.setType_id(cursor.getInt(7));
			tablebean.setStore_id(cursor.getInt(8));
			tablebean.setId(cursor.getLong(9));
			DiningTableList.add(tablebean);
		}
		cursor.close();
		return DiningTableList;
	}
}

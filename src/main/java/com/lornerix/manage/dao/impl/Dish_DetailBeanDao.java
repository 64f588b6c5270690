/*
 * Reads and writes the dish_detail table through the shared connection in
 * SystemParam.TZDBConnection, turning each result row into a Dish_Detail bean. insert writes one
 * bean, delete empties the table, and the query methods select dishes by category, by search text,
 * by id, by package parent or by printer assignment. Several queries limit results to a category
 * and its direct children through dish_category.ParentId. Four of them left-join a per-dish sum of
 * dish.CurrentCount for one order and table, so each dish carries how many are already on that
 * order. Every query reads its cursor by column position and closes the cursor before returning.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IDish_DetailBeanDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dish_Detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; every method goes straight to the static SystemParam.TZDBConnection, so that
 * connection has to be set before any call.
 */
public class Dish_DetailBeanDao implements IDish_DetailBeanDao 
{
	/**
	 * Writes 25 columns from the bean as one new row; the bean's values are bound, not
	 * concatenated into the SQL text.
	 */
	@Override
	public void insert(Dish_Detail detailBean)
	{
		
		// The column list and the value array below are matched purely by position, so adding or
		// moving a column means changing both in the same place. For example, the seventh column
		// Member_price takes the seventh value getMember_price().
		String sql = "INSERT INTO dish_detail (id,isPackage,dish_name,Easy_code,easy_code2,Dish_describe,Member_price,CurrentPrice,Dish_material,PhotoUrl,Unit,UnitName,Status,SellCount," +
				"Del,sortno,spicyDegree,discount,isPricing,create_type,download_status,special_sign,item_type,categoryid,item_sign) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] dishdetailInfo = {detailBean.getId(),detailBean.getIspackage(),detailBean.getDish_name(),detailBean.getEasy_code(),
				detailBean.getEasy_code2(),detailBean.getDish_describe(),detailBean.getMember_price(),detailBean.getCurrentprice(),detailBean.getDish_material(),detailBean.getPhotourl(),
				detailBean.getUnit(),detailBean.getUnitname(),detailBean.getStatus(),detailBean.getSellcount(),detailBean.getDel(),detailBean.getSortno(),detailBean.getSpicydegree(),
				detailBean.getDiscount(),detailBean.getIspricing(),detailBean.getCreate_type(),detailBean.getDownload_status(),detailBean.getSpecial_sign(),detailBean.getItem_type(),
				detailBean.getCategoryid(),detailBean.getItem_sign()
		};
		// execSQL binds each element of dishdetailInfo to the placeholder at the same index and
		// returns nothing.
		SystemParam.TZDBConnection.execSQL(sql, dishdetailInfo);
	}

	@Override
	public void update(Dish_Detail detailBean)
	{

	}

	/**
	 * Takes no key; the statement has no WHERE clause, so every row of dish_detail is removed.
	 */
	@Override
	public void delete() 
	{
		String sql = "delete from dish_detail ";
		SystemParam.TZDBConnection.execSQL(sql);
	}

	/**
	 * Returns non-deleted dishes (del=0) whose category is categoryID or is a direct child of it,
	 * sorted by sortno and then id. Only one level is covered: with category 5 whose child is 7,
	 * dishes in 5 and 7 are returned, but not dishes in a category whose parent is 7.
	 */
	public List<Dish_Detail> getDishDetailsByCategoryID(String categoryID)
	{
		List<Dish_Detail> dishDetailList = new ArrayList<Dish_Detail>();
		String sql = "select t1.id,t1.isPackage,t1.dish_name,t1.Easy_code,t1.UnitName,t1.PhotoUrl,t1.Dish_describe,t1.Member_price,t1.CurrentPrice,t1.Status,t1.Del " +
					",t1.sortno,t1.spicyDegree,t1.create_type,t1.download_status,t1.special_sign, t1.categoryid " +
					"FROM dish_detail t1 where exists (select 1 from dish_Category t where (t.categoryid=? or t.parentid=?) and t.categoryid=t1.categoryid) and t1.del=0 " +
							"order by t1.sortno, t1.id";
		// The same id fills both placeholders, the t.categoryid match and the t.parentid match.
		// String.valueOf turns a null id into the text "null", which then matches nothing unless a
		// category holds that text.
		String[] args = {String.valueOf(categoryID), String.valueOf(categoryID)};
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,args);
		// An empty match leaves the loop unrun, so the caller gets an empty list, never null.
		while (cursor.moveToNext())
		{
			
			Dish_Detail dishDetailBean = new Dish_Detail();
			// Indices follow the select list exactly: 0 is id, 4 is UnitName, 16 is categoryid.
			dishDetailBean.setId(cursor.getLong(0));
			dishDetailBean.setIspackage(cursor.getInt(1));
			dishDetailBean.setDish_name(cursor.getString(2));
			dishDetailBean.setEasy_code(cursor.getString(3));
			dishDetailBean.setUnitname(cursor.getString(4));
			dishDetailBean.setPhotourl(cursor.getString(5));
			dishDetailBean.setDish_describe(cursor.getString(6));
			dishDetailBean.setMember_price(cursor.getDouble(7));
			dishDetailBean.setCurrentprice(cursor.getDouble(8));
			dishDetailBean.setStatus(cursor.getInt(9));
			dishDetailBean.setDel(cursor.getInt(10));
			dishDetailBean.setSortno(cursor.getInt(11));
			dishDetailBean.setSpicydegree(cursor.getInt(12));
			dishDetailBean.setCreate_type(cursor.getInt(13));
			dishDetailBean.setDownload_status(cursor.getInt(14));
			dishDetailBean.setSpecial_sign(cursor.getInt(15));
			dishDetailBean.setCategoryid(cursor.getLong(16));
			dishDetailList.add(dishDetailBean);
		}
		cursor.close();
		return dishDetailList;
	}

	/**
	 * Searches non-deleted dishes with a positive CategoryID whose Easy_code, dish_name or
	 * Easy_code2 contains easycode, and attaches each dish's quantity on the given order and
	 * table. The SQL has no ORDER BY, so row order is whatever the database yields.
	 */
	public List<Dish_Detail> getDishDetailsByordersEasycode(String orderid,String easycode,String tableId) 
	{
		List<Dish_Detail> dishDetailList = new ArrayList<Dish_Detail>();
		// The t2 subquery sums CurrentCount per Dish_detailID over dish rows of this table and
		// order whose Status is not 3; the left join keeps dishes with no such rows.
		String sql = "select t.Id,t.isPackage,t.dish_name,t.Easy_code,t.UnitName,t.PhotoUrl, t.Dish_describe,t.Member_price,t.CurrentPrice,t.Status,t.Del, t2.dish_count as dishcount,"+
				"t.sortno,t.spicyDegree,t.create_type,t.download_status,t.special_sign, t.CategoryID from dish_detail t "+
				"left join dish_category t1 on t.CategoryID=t1.CategoryID "+
				"left join ( select sum(CurrentCount) as dish_count, Dish_detailID from dish" +
						" where  Status not in(3) and  TableID =? and orderid=? GROUP BY Dish_detailID ) t2 on t2.Dish_detailID=t.id "+
				"where t.del=0 and (t.Easy_code LIKE ? or t.dish_name LIKE ? or t.Easy_code2 LIKE ?) " +
								" and t.id is not null and t.CategoryID > 0";
		// Wraps the text for a substring match: "ab" becomes "%ab%". A null easycode becomes
		// "%null%" through string concatenation, and any % or _ typed by the user acts as a LIKE
		// wildcard.
		String likeCode = "%" + easycode + "%";
		// Bind order follows placeholder order in the SQL: tableId and orderid fill the subquery
		// first, then likeCode fills the three LIKE tests.
		String[] args = {String.valueOf(tableId), String.valueOf(orderid), likeCode, likeCode, likeCode};
		
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,args);
		while (cursor.moveToNext())
		{
			
			Dish_Detail dishDetailBean = new Dish_Detail();
			dishDetailBean.setId(cursor.getLong(0));
			dishDetailBean.setIspackage(cursor.getInt(1));
			dishDetailBean.setDish_name(cursor.getString(2));
			dishDetailBean.setEasy_code(cursor.getString(3));
			dishDetailBean.setUnitname(cursor.getString(4));
			dishDetailBean.setPhotourl(cursor.getString(5));
			dishDetailBean.setDish_describe(cursor.getString(6));
			dishDetailBean.setMember_price(cursor.getDouble(7));
			dishDetailBean.setCurrentprice(cursor.getDouble(8));
			dishDetailBean.setStatus(cursor.getInt(9));
			dishDetailBean.setDel(cursor.getInt(10));
			// Column 11 is the t2 sum; it is NULL when the dish has no counted rows on this order.
			dishDetailBean.setDishcount(cursor.getInt(11));
			dishDetailBean.setSortno(cursor.getInt(12));
			dishDetailBean.setSpicydegree(cursor.getInt(13));
			dishDetailBean.setCreate_type(cursor.getInt(14));
			dishDetailBean.setDownload_status(cursor.getInt(15));
			dishDetailBean.setSpecial_sign(cursor.getInt(16));
			dishDetailBean.setCategoryid(cursor.getLong(17));
			dishDetailList.add(dishDetailBean);
		}
		cursor.close();
		return dishDetailList;
	}

	/**
	 * Runs the same search as getDishDetailsByorderEasycode, but keeps dishes with Status != 0
	 * rather than CategoryID > 0, and also reads Easy_code2 back into the bean.
	 */
	public List<Dish_Detail> getDishDetailsByEasycodeChild(String orderid,String easycode,String tableId)
	{
		List<Dish_Detail> dishDetailList = new ArrayList<Dish_Detail>();
		String sql = "select t.Id,t.isPackage,t.dish_name,t.Easy_code,t.UnitName,t.PhotoUrl, t.Dish_describe,t.Member_price,t.CurrentPrice,t.Status,t.Del, t2.dish_count as dishcount,"+
				"t.sortno,t.spicyDegree,t.create_type,t.download_status,t.special_sign,t.CategoryID,t.Easy_code2 from dish_detail t "+
				"left join dish_category t1 on t.CategoryID=t1.CategoryID "+
				"left join ( select sum(CurrentCount) as dish_count, Dish_detailID from dish" +
						" where  Status not in(3) and  TableID =? and orderid=? GROUP BY Dish_detailID ) t2 on t2.Dish_detailID=t.id "+
				"where t.del=0 and (t.Easy_code LIKE ? or t.Easy_code2 LIKE ? or t.dish_name LIKE ?) " +
								" and t.id is not null and t.Status != 0";
		String likeCode = "%" + easycode + "%";
		// Same bind layout as the search above: table and order for the subquery, then the pattern
		// three times.
		String[] args = {String.valueOf(tableId), String.valueOf(orderid), likeCode, likeCode, likeCode};
		
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,args);
		while (cursor.moveToNext())
		{
			
			Dish_Detail dishDetailBean = new Dish_Detail();
			dishDetailBean.setId(cursor.getLong(0));
			dishDetailBean.setIspackage(cursor.getInt(1));
			dishDetailBean.setDish_name(cursor.getString(2));
			dishDetailBean.setEasy_code(cursor.getString(3));
			dishDetailBean.setUnitname(cursor.getString(4));
			dishDetailBean.setPhotourl(cursor.getString(5));
			dishDetailBean.setDish_describe(cursor.getString(6));
			dishDetailBean.setMember_price(cursor.getDouble(7));
			dishDetailBean.setCurrentprice(cursor.getDouble(8));
			dishDetailBean.setStatus(cursor.getInt(9));
			dishDetailBean.setDel(cursor.getInt(10));
			dishDetailBean.setDishcount(cursor.getInt(11));
			dishDetailBean.setSortno(cursor.getInt(12));
			dishDetailBean.setSpicydegree(cursor.getInt(13));
			dishDetailBean.setCreate_type(cursor.getInt(14));
			dishDetailBean.setDownload_status(cursor.getInt(15));
			dishDetailBean.setSpecial_sign(cursor.getInt(16));
			dishDetailBean.setCategoryid(cursor.getLong(17));
			// Column 18 is Easy_code2, present only in this method's select list.
			dishDetailBean.setEasy_code2(cursor.getString(18));
			dishDetailBean.setEasy_code2(cursor.getString(18));
			dishDetailList.add(dishDetailBean);
		}
		cursor.close();
		return dishDetailList;
	}
	/**
	 * Looks up one dish by id, including item_type, discount and item_sign, which the list queries
	 * do not read.
	 */
	@Override
	public Dish_Detail getDishDetailsByID(String dishDetailId) 
	{
		String sql = "select t1.id,t1.isPackage,t1.dish_name,t1.Easy_code,t1.UnitName,t1.PhotoUrl,t1.Dish_describe,t1.Member_price,t1.CurrentPrice,t1.Status,t1.Del ,"+
				"t1.sortno,t1.spicyDegree,t1.create_type,t1.download_status ,t1.special_sign,t1.item_type,t1.CategoryID,t1.discount,t1.item_sign from dish_detail t1 "+
				"where t1.id = ?";
		// The id is bound as text; SQLite applies the column's type affinity when comparing it to
		// t1.id.
		String[] args = {String.valueOf(dishDetailId)};
		
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,args);
		Dish_Detail dishDetailBean = new Dish_Detail();
		cursor.moveToFirst();
		// When no row matches, the method returns a freshly built empty Dish_Detail rather than
		// null, so callers must check its fields to detect a miss.
		if(cursor.getCount() <= 0)
		{
			cursor.close();
			return dishDetailBean;
		}
		// An exception while reading columns is printed and swallowed; the bean is returned with
		// whatever fields were set before it.
		try
		{
			cursor.moveToFirst();
			// If column 0 (id) is NULL, the empty bean from above is returned unchanged.
			if(cursor.getColumnCount()>0 && !cursor.isNull(0))
			{
				dishDetailBean = new Dish_Detail();
				dishDetailBean.setId(cursor.getLong(0));
				dishDetailBean.setIspackage(cursor.getInt(1));
				dishDetailBean.setDish_name(cursor.getString(2));
				dishDetailBean.setEasy_code(cursor.getString(3));
				dishDetailBean.setUnitname(cursor.getString(4));
				dishDetailBean.setPhotourl(cursor.getString(5));
				dishDetailBean.setDish_describe(cursor.getString(6));
				dishDetailBean.setMember_price(cursor.getDouble(7));
				dishDetailBean.setCurrentprice(cursor.getDouble(8));
				dishDetailBean.setStatus(cursor.getInt(9));
				dishDetailBean.setDel(cursor.getInt(10));
				dishDetailBean.setSortno(cursor.getInt(11));
				dishDetailBean.setSpicydegree(cursor.getInt(12));
				dishDetailBean.setCreate_type(cursor.getInt(13));
				dishDetailBean.setDownload_status(cursor.getInt(14));
				dishDetailBean.setSpecial_sign(cursor.getInt(15));
				dishDetailBean.setItem_type(cursor.getInt(16));
				dishDetailBean.setCategoryid(cursor.getLong(17));
				dishDetailBean.setDiscount(cursor.getInt(18));
				dishDetailBean.setItem_sign(cursor.getInt(19));
				dishDetailBean.setDiscount(cursor.getInt(18));
				dishDetailBean.setItem_sign(cursor.getInt(19));
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		cursor.close();
		return dishDetailBean;
	}

	
	/**
	 * Lists every non-deleted dish with its quantity on one order and table, ordered by parent
	 * category, category, category sortno, dish sortno and id. Dishes not on the order are still
	 * returned, with a NULL count column.
	 */
	public List<Dish_Detail> getDishDetailsByorderId(String orderid,int tableId) 
	{
		List<Dish_Detail> dishDetailList = new ArrayList<Dish_Detail>();
		// tableId is an int and is written into the SQL text as a quoted literal, so only orderid
		// is a placeholder.
		String sql = "select t.Id,t.isPackage,t.dish_name,t.Easy_code,t.UnitName,t.PhotoUrl, t.Dish_describe,t.Member_price,t.CurrentPrice," +
				"t.Status,t.Del, t2.dish_count as dishcount ," +
				"t.sortno,t.spicyDegree,t.create_type,t.download_status,t1.ParentId,t.special_sign,t.CategoryID from dish_detail t "+
				"left join dish_category t1 on t.CategoryID=t1.CategoryID "+
				"left join (  "+
				 " select sum(CurrentCount) as dish_count, Dish_detailID from dish   "+
				 "where  Status not in(3) and  TableID ='"+tableId+"' and orderid=? GROUP BY Dish_detailID) t2 on t2.Dish_detailID=t.id "+
		        "where t.id is not null and t.Del=0 order by t1.parentid, t1.categoryid, t1.sortno, t.sortno, t.id";
		// One argument for the single placeholder, the orderid test inside the subquery.
		String[] args = {String.valueOf(orderid)};
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,args);
		while (cursor.moveToNext())
		{
			Dish_Detail dishDetailBean = new Dish_Detail();
			dishDetailBean.setId(cursor.getLong(0));
			dishDetailBean.setIspackage(cursor.getInt(1));
			dishDetailBean.setDish_name(cursor.getString(2));
			dishDetailBean.setEasy_code(cursor.getString(3));
			dishDetailBean.setUnitname(cursor.getString(4));
			dishDetailBean.setPhotourl(cursor.getString(5));
			dishDetailBean.setDish_describe(cursor.getString(6));
			dishDetailBean.setMember_price(cursor.getDouble(7));
			dishDetailBean.setCurrentprice(cursor.getDouble(8));
			dishDetailBean.setStatus(cursor.getInt(9));
			dishDetailBean.setDel(cursor.getInt(10));
			// Column 11 is the summed CurrentCount from t2.
			dishDetailBean.setDishcount(cursor.getInt(11));
			dishDetailBean.setSortno(cursor.getInt(12));
			dishDetailBean.setSpicydegree(cursor.getInt(13));
			dishDetailBean.setCreate_type(cursor.getInt(14));
			dishDetailBean.setDownload_status(cursor.getInt(15));
			dishDetailBean.setCategoryid(cursor.getLong(16));
			dishDetailBean.setSpecial_sign(cursor.getInt(17));
			dishDetailBean.setCategoryid(cursor.getLong(18));
			dishDetailList.add(dishDetailBean);
		}
		cursor.close();
		return dishDetailList;
	}

	/**
	 * Returns the child dishes of one package: each Dish_Detail_Info row with parent_id equal to
	 * id, joined to the child's dish_detail row.
	 */
	@Override
	public List<Dish_Detail> getPagkageDetails(long id)
	{
		List<Dish_Detail> dishDetailList = new ArrayList<Dish_Detail>();
		// The long id is concatenated into the WHERE clause, so rawQuery below is given null for
		// its arguments. Because this is a left join from Dish_Detail_Info, a link row whose
		// child_id has no dish_detail row still yields a result with NULL dish columns.
		String sql = "select t1.Id,t1.isPackage,t1.dish_name,t1.Easy_code,t1.UnitName,t1.PhotoUrl, t1.Dish_describe,t1.Member_price," +
				"t1.CurrentPrice,t1.Status,t1.Del, t.count as dishcount,t1.sortno,t1.spicyDegree,t1.create_type," +
				"t1.download_status,t1.special_sign from Dish_Detail_Info t "+
		        "LEFT JOIN dish_detail t1 ON t1.id = t.child_id WHERE t.parent_id="+id;
		
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,null);
		while (cursor.moveToNext())
		{
			Dish_Detail dishDetailBean = new Dish_Detail();
			dishDetailBean.setId(cursor.getLong(0));
			dishDetailBean.setIspackage(cursor.getInt(1));
			dishDetailBean.setDish_name(cursor.getString(2));
			dishDetailBean.setEasy_code(cursor.getString(3));
			dishDetailBean.setUnitname(cursor.getString(4));
			dishDetailBean.setPhotourl(cursor.getString(5));
			dishDetailBean.setDish_describe(cursor.getString(6));
			dishDetailBean.setMember_price(cursor.getDouble(7));
			dishDetailBean.setCurrentprice(cursor.getDouble(8));
			dishDetailBean.setStatus(cursor.getInt(9));
			dishDetailBean.setDel(cursor.getInt(10));
			// Here the count comes from the link row's count column (t.count), the quantity of
			// that child inside the package, not from an order.
			dishDetailBean.setDishcount(cursor.getInt(11));
			dishDetailBean.setSortno(cursor.getInt(12));
			dishDetailBean.setSpicydegree(cursor.getInt(13));
			dishDetailBean.setCreate_type(cursor.getInt(14));
			dishDetailBean.setDownload_status(cursor.getInt(15));
			dishDetailBean.setSpecial_sign(cursor.getInt(16));
			dishDetailList.add(dishDetailBean);
		}
		cursor.close();
		return dishDetailList;
	}

	
	
	/**
	 * Combines the category filter and the order quantity: non-deleted dishes whose CategoryID is
	 * categoryID or whose category's ParentId is categoryID, each with its summed count on this
	 * order and table and its category name.
	 */
	public List<Dish_Detail> getDishDetailsByorderCategoryId(String orderid, String categoryID,long tableId) 
	{
		List<Dish_Detail> dishDetailList = new ArrayList<Dish_Detail>();
		// tableId is concatenated into the subquery as a quoted literal; orderid and the category
		// id are bound.
		String sql = "select t.Id,t.isPackage,t.dish_name,t.Easy_code,t.UnitName,t.PhotoUrl, t.Dish_describe,t.Member_price,t.CurrentPrice,t.Status," +
				"t.Del, t2.dish_count as dishcount ," +
				"t.sortno,t.spicyDegree,t.create_type, t.download_status, t.special_sign,t.categoryId,t1.CategoryName from dish_detail t "+
				"left join dish_category t1 on t.CategoryID=t1.CategoryID "+
				"left join (  "+
				" select sum(CurrentCount) as dish_count, Dish_detailID from dish   "+
				"where  Status not in(3) and  TableID ='"+tableId+"' and orderid=? GROUP BY Dish_detailID) t2 on t2.Dish_detailID=t.id "+
				"where (t.CategoryID=? or t1.ParentId=?) and t.id is not null and t.Del=0 "+
				"order BY t1.parentid, t1.categoryid, t1.sortno, t.sortno, t.id";
		// Order must match the placeholders as they appear: orderid in the subquery, then
		// categoryID for t.CategoryID and again for t1.ParentId.
		String[] args = {String.valueOf(orderid), String.valueOf(categoryID), String.valueOf(categoryID)};
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,args);
		while (cursor.moveToNext())
		{
			Dish_Detail dishDetailBean = new Dish_Detail();
			dishDetailBean.setId(cursor.getLong(0));
			dishDetailBean.setIspackage(cursor.getInt(1));
			dishDetailBean.setDish_name(cursor.getString(2));
			dishDetailBean.setEasy_code(cursor.getString(3));
			dishDetailBean.setUnitname(cursor.getString(4));
			dishDetailBean.setPhotourl(cursor.getString(5));
			dishDetailBean.setDish_describe(cursor.getString(6));
			dishDetailBean.setMember_price(cursor.getDouble(7));
			dishDetailBean.setCurrentprice(cursor.getDouble(8));
			dishDetailBean.setStatus(cursor.getInt(9));
			dishDetailBean.setDel(cursor.getInt(10));
			dishDetailBean.setDishcount(cursor.getInt(11));
			dishDetailBean.setSortno(cursor.getInt(12));
			dishDetailBean.setSpicydegree(cursor.getInt(13));
			dishDetailBean.setCreate_type(cursor.getInt(14));
			dishDetailBean.setDownload_status(cursor.getInt(15));
			dishDetailBean.setSpecial_sign(cursor.getInt(16));
			dishDetailBean.setCategoryid(cursor.getLong(17));
			// Column 18 is CategoryName from the joined dish_category row; it is NULL when no
			// category row matches.
			dishDetailBean.setCategory_name(cursor.getString(18));
			dishDetailList.add(dishDetailBean);
		}
		cursor.close();
		return dishDetailList;
	}

	/**
	 * Lists dishes for printer assignment, optionally filtered by category and by whether they are
	 * mapped to print_id. The SQL is built in pieces, and each bound value is added to args in the
	 * same order its placeholder is appended.
	 */
	@Override
	public List<Dish_Detail> getDish_DetailBeans(Map<String, String> map,
			long print_id) 
	{
		// Base filters require a non-empty CategoryID, a category row with a name, and Status !=
		// -1. The t3 subquery keeps only mapping rows of relationt_type 0 for this print_id, so
		// after the left join t3.print_id is either print_id or NULL.
		String sql = "select t1.id,t1.isPackage,t1.dish_name,t1.Easy_code,t1.UnitName,t1.PhotoUrl,t1.Dish_describe,t1.Member_price," +
				"t1.CurrentPrice,t1.Status,t1.Del ,t1.sortno,t1.spicyDegree ,t1.create_type,t1.download_status ,t1.special_sign ," +
				"t2.CategoryName,t3.print_id,t2.ParentId,t1.CategoryID from dish_detail t1 "+
		"left join dish_category t2 on t2.CategoryID=t1.CategoryID "+
		"left join (select * from Printer_Relationt_Map where relationt_type = 0 and print_id = "+ print_id + ") t3 on t3.item_id = t1.id "+
		"where t1.CategoryID is not null and t2.CategoryName is not null and length(t1.CategoryID) > 0 and t1.Status != -1";
		// Grows with the placeholders appended below; with no filters it stays empty and an empty
		// array is passed.
		List<String> args = new ArrayList<String>();
		
		// A null map, or a map without "categoryid", adds no category filter. The filter covers
		// the category and its direct children, and needs two bound copies of the id.
		if(map != null && map.get("categoryid") != null)
		{
			sql += " and (t1.CategoryID =? "+
					"or t2.ParentId =?)";
			args.add(map.get("categoryid"));
			args.add(map.get("categoryid"));
		}
		
		if(map != null && map.get("positionSelected") != null)
		{
			// Integer.valueOf throws NumberFormatException for text that is not an integer; the
			// exception is not caught here.
			int positionSelected = Integer.valueOf(map.get("positionSelected"));
			switch(positionSelected)
			{
			// Case 0 adds no condition, and any value other than 1 or 2 also falls through without
			// one.
			case 0:
				break;
			// t3.print_id + '' is NULL exactly when t3.print_id is NULL, that is, when the dish
			// has no mapping row for this printer; a stored 0 is also treated as unassigned.
			case 1:
				//未分配
				sql += 						
					" and ((t3.print_id + '') is null or t3.print_id == 0)" ;
				break;
			// The reverse of case 1: a mapping row exists and its print_id is not 0.
			case 2:
				//已分配
				sql += 						
					" and (t3.print_id + '') is not null and t3.print_id != 0";
				break;
			}
		}
		
		// args is converted in insertion order, matching the order of the appended placeholders.
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,args.toArray(new String[0]));
		List<Dish_Detail> printerBeans = new ArrayList<Dish_Detail>();
		while (cursor.moveToNext())
		{
			Dish_Detail dishDetailBean = new Dish_Detail();
			dishDetailBean.setId(cursor.getLong(0));
			dishDetailBean.setIspackage(cursor.getInt(1));
			dishDetailBean.setDish_name(cursor.getString(2));
			dishDetailBean.setEasy_code(cursor.getString(3));
			dishDetailBean.setUnitname(cursor.getString(4));
			dishDetailBean.setPhotourl(cursor.getString(5));
			dishDetailBean.setDish_describe(cursor.getString(6));
			dishDetailBean.setMember_price(cursor.getDouble(7));
			dishDetailBean.setCurrentprice(cursor.getDouble(8));
			dishDetailBean.setStatus(cursor.getInt(9));
			dishDetailBean.setDel(cursor.getInt(10));
			dishDetailBean.setSortno(cursor.getInt(11));
			dishDetailBean.setSpicydegree(cursor.getInt(12));
			dishDetailBean.setCreate_type(cursor.getInt(13));
			dishDetailBean.setDownload_status(cursor.getInt(14));
			dishDetailBean.setSpecial_sign(cursor.getInt(15));
			dishDetailBean.setCategory_name(cursor.getString(16));
			// Column 17 is t3.print_id, NULL for dishes without a mapping to this printer.
			dishDetailBean.setPrint_id(cursor.getLong(17));
			// ParentId is read as a string, unlike categoryid, which is read as a long.
			dishDetailBean.setParent_id(cursor.getString(18));
			dishDetailBean.setCategoryid(cursor.getLong(19));
			
			
			printerBeans.add(dishDetailBean);
		}
		cursor.close();
		return printerBeans;

	}

	/**
	 * Returns only dish names, one per dish_detail row with a positive CategoryID. Duplicate names
	 * and NULL names are kept, and with no ORDER BY the list order is whatever the database
	 * yields.
	 */
	@Override
	public List<String> getDishDetailAllList() {
		String sql = "select t1.id,t1.isPackage,t1.dish_name,t1.Easy_code,t1.UnitName,t1.PhotoUrl,t1.Dish_describe,t1.Member_price," +
				"t1.CurrentPrice,t1.Status,t1.Del ,t1.sortno,t1.spicyDegree ,t1.create_type,t1.download_status ,t1.special_sign" +
				" from dish_detail t1 where t1.CategoryID is not null and t1.CategoryID > 0";
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,null);
		List<String> printerBeans = new ArrayList<String>();
		while (cursor.moveToNext())
		{
			Dish_Detail dishDetailBean = new Dish_Detail();
			dishDetailBean.setId(cursor.getLong(0));
			dishDetailBean.setIspackage(cursor.getInt(1));
			dishDetailBean.setDish_name(cursor.getString(2));
			dishDetailBean.setEasy_code(cursor.getString(3));
			dishDetailBean.setUnitname(cursor.getString(4));
			dishDetailBean.setPhotourl(cursor.getString(5));
			dishDetailBean.setDish_describe(cursor.getString(6));
			dishDetailBean.setMember_price(cursor.getDouble(7));
			dishDetailBean.setCurrentprice(cursor.getDouble(8));
			dishDetailBean.setStatus(cursor.getInt(9));
			dishDetailBean.setDel(cursor.getInt(10));
			dishDetailBean.setSortno(cursor.getInt(11));
			dishDetailBean.setSpicydegree(cursor.getInt(12));
			dishDetailBean.setCreate_type(cursor.getInt(13));
			dishDetailBean.setDownload_status(cursor.getInt(14));
			dishDetailBean.setSpecial_sign(cursor.getInt(15));
			// Only the name from each bean goes into the returned list.
			printerBeans.add(dishDetailBean.getDish_name());
		}
		cursor.close();
		return printerBeans;
	}
}

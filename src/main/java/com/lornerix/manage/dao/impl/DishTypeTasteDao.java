/*
 * Maintains Dish_type_Taste, which ties an item to store_sys_data entries under a type code, and
 * reads those links back joined to store_sys_data for their names. Inserts bind values by
 * position. Reads build their where clause from the given ids, walk the cursor and copy columns by
 * index into new beans.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IDishTypeTasteDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dish_Type_Taste;
import com.gartezo.tz.manage.domain.Sys_Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DishTypeTasteDao implements IDishTypeTasteDao {
  @Override
  public void insert(Dish_Type_Taste dish_Type_Taste) {
    // The array order must match the four listed columns.
    String sql = "INSERT INTO Dish_type_Taste (item_id,store_id, Type_code, Sys_id) VALUES (?,?,?,?)";
    Object[] dish_Type_TasteInfo =
        {dish_Type_Taste.getItem_id(), dish_Type_Taste.getStore_id(), dish_Type_Taste.getType_code(),
        dish_Type_Taste.getSys_id()};
    SystemParam.TZDBConnection.execSQL(sql, dish_Type_TasteInfo);
  }


  @Override
  public void delete() {
    // Clears the whole table.
    String sql = "DELETE FROM Dish_type_Taste ";

    SystemParam.TZDBConnection.execSQL(sql);
  }


  @Override
  public List<Dish_Type_Taste> getDishTypeTastes(Map<String, String> map) {
    List<Dish_Type_Taste> list = new ArrayList<Dish_Type_Taste>();
    // The left join keeps links whose sys_id has no store_sys_data row, and their name comes back
    // null.
    String sql =
        "select t.item_id, t.Type_code, t.Sys_id, t1.name from dish_type_taste t "
            + "Left join store_sys_data t1 on t.sys_id = t1.id " + "where 1 ";
    // The dishdetailid key filters on item_id; both filters are quoted and joined with and, so a
    // null map or one without these keys returns every link.
    if (map != null && map.get("dishdetailid") != null) {
      sql += " and t.item_id ='" + map.get("dishdetailid") + "'";
    }
    if (map != null && map.get("type_code") != null) {
      sql += " and t.type_code ='" + map.get("type_code") + "'";
    }

    // Ordering by type code and then sys id groups each type's entries together.
    sql += " order by t.Type_code, t.Sys_id";

    Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
    while (cursor.moveToNext()) {
      if (list == null) {
        list = new ArrayList<Dish_Type_Taste>();
      }
      Dish_Type_Taste dishTypeTaste = new Dish_Type_Taste();
      dishTypeTaste.setItem_id(cursor.getLong(0));
      dishTypeTaste.setType_code(cursor.getString(1));
      dishTypeTaste.setSys_id(cursor.getString(2));
      dishTypeTaste.setName(cursor.getString(3));
      list.add(dishTypeTaste);
    }
    cursor.close();

    return list;
  }

  @Override
  public List<Sys_Data> getDishTypeTasteList(String dishId, String typeCode) {
    List<Sys_Data> list = new ArrayList<Sys_Data>();

    // Returns only the sys id and name pairs for one item and type code; both arguments are quoted
    // into the text, and no order by is applied.
    String sql =
        "select t.sys_id ,t1.name from dish_type_taste t "
            + "left join store_sys_data t1 on t.sys_id = t1.id " + "where t.item_id= '" + dishId + "' "
            + "and t.type_code = '" + typeCode + "' ";

    Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
    while (cursor.moveToNext()) {
      Sys_Data sys_Data = new Sys_Data();
      sys_Data.setSys_id(cursor.getString(0));
      sys_Data.setName(cursor.getString(1));
      list.add(sys_Data);
    }
    cursor.close();
    return list;
  }
}

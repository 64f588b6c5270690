/*
 * Maintains dish_taste_map, the link between dish ids and Sys_id values, with inserts, filtered
 * deletes and filtered reads through SystemParam.TZDBConnection. Each filtered method starts from
 * an always-true where 1 and appends one and clause for each key present in the map, so all given
 * keys must match. Several keys reach the dish table through a subquery on orderid and tableid,
 * which covers every taste link of one order at a table or of several order-table pairs at once.
 * The NoTable variants accept only the direct sys_id and dish id keys.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IDish_Taste_MapDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dish_Taste_Map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Dish_Taste_MapDao implements IDish_Taste_MapDao {
  @Override
  public void insert(Dish_Taste_Map dishTaste) {
    // String.format wraps the sys id in quotes, and the dish id is passed through Long.valueOf
    // before it is formatted.
    String sql = "INSERT INTO dish_taste_map (Sys_id,dish_id) VALUES ('%s','%s')";
    sql = String.format(sql, dishTaste.getSys_id(), Long.valueOf(dishTaste.getDish_id()));
    SystemParam.TZDBConnection.execSQL(sql);
  }

  @Override
  public void delete(Map<String, String> map) {
    String sql = "DELETE FROM dish_taste_map WHERE 1 ";
    // A null or empty map deletes every link.
    if (map == null || map.isEmpty()) {
      SystemParam.TZDBConnection.execSQL(sql);
      return;
    }

    if (map.get("sys_id") != null) {
      sql += " and Sys_id='" + map.get("sys_id") + "'";
    }
    if (map.get("id") != null) {
      sql += " and dish_id='" + map.get("id") + "'";
    }
    // orderids must already be a parenthesised SQL list of orderid-tableid strings matched against
    // orderid || '-' || tableid; for example ('A1-4','A2-5') selects the dishes of order A1 at
    // table 4 and of order A2 at table 5.
    if (map.get("orderids") != null) {
      sql +=
          " and dish_id in (select id from dish where (orderid || '-' || tableid) in "
              + map.get("orderids") + ")";
    }
    // tableid is appended unquoted from the same map; if that key is missing, the text null is
    // appended, and tableid=null matches no dish.
    if (map.get("orderid") != null) {
      sql +=
          " and dish_id in (select id from dish where orderid='" + map.get("orderid") + "' and tableid="
              + map.get("tableid") + ")";
    }
    // Works like orderid, but only dishes whose status is 3 lose their links.
    if (map.get("orderidout3") != null) {
      sql +=
          " and dish_id in (select id from dish where orderid='" + map.get("orderidout3") + "' and tableid="
              + map.get("tableid") + " and status==3)";
    }

    SystemParam.TZDBConnection.execSQL(sql);
  }

  /**
   * Unlike delete, only the direct sys_id and id keys are honoured, and order or table keys are
   * ignored.
   */
  @Override
  public void deleteNoTable(Map<String, String> map) {
    String sql = "DELETE FROM dish_taste_map WHERE 1 ";
    if (map == null || map.isEmpty()) {
      SystemParam.TZDBConnection.execSQL(sql);
      return;
    }

    if (map.get("sys_id") != null) {
      sql += " and Sys_id='" + map.get("sys_id") + "'";
    }
    if (map.get("id") != null) {
      sql += " and dish_id='" + map.get("id") + "'";
    }

    SystemParam.TZDBConnection.execSQL(sql);
  }

  @Override
  public void deleteNoTableAll() {
    String sql = "DELETE FROM dish_taste_map ";

    SystemParam.TZDBConnection.execSQL(sql);
  }

  /**
   * The map must not be null, since map.get is called on it directly; an empty map returns every
   * link.
   */
  @Override
  public List<Dish_Taste_Map> getDishTasteList(Map<String, String> map) {
    List<Dish_Taste_Map> dishTateList = new ArrayList<Dish_Taste_Map>();

    String sql = "Select Sys_id,dish_id from dish_taste_map where 1 ";

    // orderid_tableides takes the same parenthesised orderid-tableid list as orderids in delete.
    if (map.get("orderid_tableides") != null) {
      sql +=
          " and dish_id in (select id from dish where (orderid || '-' || tableid) in "
              + map.get("orderid_tableides") + ")";
    }
    if (map.get("orderid") != null) {
      sql +=
          " and dish_id in (select id from dish where orderid='" + map.get("orderid") + "' and tableid="
              + map.get("tableid") + ")";
    }

    if (map.get("sys_id") != null) {
      sql += " and Sys_id='" + map.get("sys_id") + "'";
    }
    if (map.get("id") != null) {
      sql += " and dish_id='" + map.get("id") + "'";
    }

    Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);

    while (cursor.moveToNext()) {
      Dish_Taste_Map dishTasteBean = new Dish_Taste_Map();

      dishTasteBean.setSys_id(cursor.getString(0));
      dishTasteBean.setDish_id(cursor.getLong(1));
      dishTateList.add(dishTasteBean);
    }

    cursor.close();

    return dishTateList;
  }

  /**
   * Only the id key narrows the result, and the map must be non-null.
   */
  @Override
  public List<Dish_Taste_Map> getDishTasteListNoTable(Map<String, String> map) {
    List<Dish_Taste_Map> dishTateList = new ArrayList<Dish_Taste_Map>();

    String sql = "Select Sys_id,dish_id from dish_taste_map where 1 ";

    if (map.get("id") != null) {
      sql += " and dish_id='" + map.get("id") + "'";
    }

    Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);

    while (cursor.moveToNext()) {
      Dish_Taste_Map dishTasteBean = new Dish_Taste_Map();

      dishTasteBean.setSys_id(cursor.getString(0));
      dishTasteBean.setDish_id(cursor.getLong(1));
      dishTateList.add(dishTasteBean);
    }

    cursor.close();

    return dishTateList;
  }
}

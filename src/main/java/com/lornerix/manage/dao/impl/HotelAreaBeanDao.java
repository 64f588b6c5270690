/*
 * Stores and queries dining areas in HOTEL_AREA through SystemParam.TZDBConnection and maps rows
 * to Hotel_Area beans. Areas nest through PARENTID. The list query takes optional map keys, each
 * adding one AND clause to an always-true WHERE 1, and returns results ordered by parent and then
 * id. A separate lookup returns one area's name, or an empty string when no row matches.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IHotelAreaBeanDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Hotel_Area;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotelAreaBeanDao implements IHotelAreaBeanDao {
  @Override
  public void insert(Hotel_Area hotelArea) {
    // The seven values are bound in the order of the column list.
    String sql = "INSERT INTO HOTEL_AREA (ID,store_id,NAME,TYPE_ID,FLOOR,PARENTID,COMMENT) VALUES (?,?,?,"
        + "?,?,?,?)";
    Object[] hotelAreaInfo =
        {hotelArea.getId(), hotelArea.getStore_id(), hotelArea.getName(), hotelArea.getType_id(), hotelArea.getFloor(),
        hotelArea.getParentid(), hotelArea.getComment()};

    SystemParam.TZDBConnection.execSQL(sql, hotelAreaInfo);
  }

  @Override
  public void delete(Map<String, String> map) {
    String sql = "DELETE FROM HOTEL_AREA WHERE 1";
    if (map != null && map.get("id") != null) {
      // The id is appended without quotes, so it must be numeric text; without an id key, or with
      // a null map, every area row is deleted.
      sql += " and id = " + map.get("id");
    }

    sql = dealWithMap(map, sql);

    SystemParam.TZDBConnection.execSQL(sql);
  }

  private String dealWithMap(Map<String, String> map, String sql) {
    return sql;
  }

  @Override
  public List<Hotel_Area> getHotelAreaList(Map<String, String> map) {
    List<Hotel_Area> hotelAreaList = new ArrayList<Hotel_Area>();
    String sql = "SELECT T.ID, T.NAME,T.TYPE_ID,T.FLOOR,T.PARENTID,T.STORE_ID FROM HOTEL_AREA T WHERE 1 ";
    // without_type_ids must be a parenthesised list such as (1,2), because it is appended after
    // NOT IN as it stands; the other values are appended unquoted as numbers.
    if (map != null && map.get("without_type_ids") != null) {
      sql += " AND T.TYPE_ID NOT IN " + map.get("without_type_ids");
    }
    if (map != null && map.get("without_type_id") != null) {
      sql += " AND T.TYPE_ID <> " + map.get("without_type_id");
    }
    if (map != null && map.get("less_type_id") != null) {
      sql += " AND T.TYPE_ID < " + map.get("less_type_id");
    }
    if (map != null && map.get("equal_parentid") != null) {
      sql += " AND T.PARENTID == " + map.get("equal_parentid");
    }
    // hotel_area_id filters PARENTID just as equal_parentid does, so it returns the children of
    // that area; if both keys are given, both must match.
    if (map != null && map.get("hotel_area_id") != null) {
      sql += " AND T.PARENTID == " + map.get("hotel_area_id");
    }


    sql += " ORDER BY T.PARENTID,T.ID";

    Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);

    while (cursor.moveToNext()) {
      Hotel_Area hotelArea = new Hotel_Area();
      // Columns are read by index in select order, all as ints except the name.
      hotelArea.setId(cursor.getInt(0));
      hotelArea.setName(cursor.getString(1));
      hotelArea.setType_id(cursor.getInt(2));
      hotelArea.setFloor(cursor.getInt(3));
      hotelArea.setParentid(cursor.getInt(4));
      hotelArea.setStore_id(cursor.getInt(5));
      hotelAreaList.add(hotelArea);
    }
    cursor.close();
    return hotelAreaList;
  }

  @Override
  public String getHotelAreaName(int areaId) {
    String sql = "SELECT NAME FROM HOTEL_AREA WHERE ID = '" + areaId + "'";

    Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);

    // On an empty result moveToFirst fails, so getString throws and the catch closes the cursor
    // and returns the empty string; for example, areaId 7 with no row 7 gives "". A matching row
    // with a null NAME returns null.
    cursor.moveToFirst();
    String result = "";
    try {
      result = cursor.getString(0);
    } catch (Exception ex) {
      cursor.close();
      return result;
    }
    cursor.close();
    return result;
  }
}

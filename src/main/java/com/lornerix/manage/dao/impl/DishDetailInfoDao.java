/*
 * Stores and reads Dish_Detail_Info rows, each linking a parent id to a child id with a count,
 * through the shared SystemParam.TZDBConnection.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IDishDetailInfoDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dish_Detail_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DishDetailInfoDao implements IDishDetailInfoDao {
  /**
   * Binds the four values in the order of the column list.
   */
  @Override
  public void insert(Dish_Detail_Info dish_Detail_Info) {
    String sql = "INSERT INTO Dish_Detail_Info (parent_id,store_id,child_id,count) VALUES (?,?,?,?)";
    Object[] dishDetailInfo =
        {dish_Detail_Info.getParent_id(), dish_Detail_Info.getStore_id(),
        dish_Detail_Info.getChild_id(), dish_Detail_Info.getCount()};

    SystemParam.TZDBConnection.execSQL(sql, dishDetailInfo);
  }

  @Override
  public void update(Dish_Detail_Info dish_Detail_Info) {

  }

  /**
   * Removes every row, with no filter.
   */
  @Override
  public void delete() {
    String sql = "delete from Dish_Detail_Info";

    SystemParam.TZDBConnection.execSQL(sql);
  }

  @Override
  public List<Dish_Detail_Info> getDishDetailInfoList(Map<String, String> map) {
    List<Dish_Detail_Info> detail_Infos = new ArrayList<Dish_Detail_Info>();

    // The always-true where 1 lets the optional parent_id filter be appended with and; without
    // that key, all rows come back, ordered by parent_id.
    String sql = "Select parent_id,child_id,count from Dish_Detail_Info where 1 ";

    if (map != null && map.get("parent_id") != null) {
      sql += " and parent_id='" + map.get("parent_id") + "'";
    }
    sql += " order by parent_id";

    Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
    while (cursor.moveToNext()) {
      Dish_Detail_Info detail_Info = new Dish_Detail_Info();

      // Both ids are read as text and parsed with Long.valueOf, so a null or non-numeric value
      // throws NumberFormatException; store_id is not selected and stays unset on the bean.
      detail_Info.setParent_id(Long.valueOf(cursor.getString(0)));
      detail_Info.setChild_id(Long.valueOf(cursor.getString(1)));
      detail_Info.setCount(cursor.getInt(2));

      detail_Infos.add(detail_Info);
    }
    cursor.close();
    return detail_Infos;
  }
}

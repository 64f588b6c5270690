/*
 * Reads and writes dish categories in the dish_Category table through the shared connection in
 * SystemParam.TZDBConnection, and maps each row to a Dish_Category bean. Writes bind values by
 * position or build the statement text. Each read runs one query, walks the cursor row by row,
 * copies columns by index into a new bean and returns the filled list. Categories form a tree
 * through ParentId, and the reads select undeleted top-level rows, the children of one parent, or
 * all rows that have a non-empty parent.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;
import android.text.TextUtils;

import com.lornerix.manage.dao.IDishCategoryBeanDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dish_Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DishCategoryBeanDao implements IDishCategoryBeanDao {
  /**
   * Binds the eight bean values by position, so the array order must stay in step with the column
   * list; reordering either one writes values into the wrong columns.
   */
  @Override
  public void insert(Dish_Category dishCategoryBean) {
    String sql = "INSERT INTO dish_Category (CategoryID,CategoryName,SortNo,"
        + "ParentId,photoUrl,update_time,Status,Del) VALUES "
        + "(?,?,?,?,?,?,?,?)";
    Object[] dishcategoryInfo =
        {dishCategoryBean.getCategoryid(), dishCategoryBean.getCategoryname(), dishCategoryBean.getSortno(),
        dishCategoryBean.getParentid(), dishCategoryBean.getPhotourl() , dishCategoryBean.getUpdate_time(),
        dishCategoryBean.getStatus(), dishCategoryBean.getDel()};

    SystemParam.TZDBConnection.execSQL(sql, dishcategoryInfo);
  }

  @Override
  public void delete(Map<String, String> map) {
    // The always-true where 1 lets each optional filter be appended with and; with a null map or
    // no categoryid key, every category row is deleted.
    String sql = "DELETE FROM dish_Category where 1";
    if (map != null && map.get("categoryid") != null) {
      sql += " and categoryid = '" + map.get("categoryid") + "'";
    }

    // dealWithMap returns the statement it receives, so categoryid is the only key that narrows
    // the delete.
    sql = dealWithMap(map, sql);

    SystemParam.TZDBConnection.execSQL(sql);
  }

  private String dealWithMap(Map<String, String> map, String sql) {
    return sql;
  }

  /**
   * The value of parentid is matched, but for nonparentid and nullparentid only the key's presence
   * counts; passing both of those yields no rows, since a parent id cannot be both set and empty.
   */
  @Override
  public List<Dish_Category> getDishCategorys(Map<String, String> map) {
    List<Dish_Category> dishCategoryList = new ArrayList<Dish_Category>();

    String sql = "select t.CategoryID,t.CategoryName ,t.sortno,t.ParentId from dish_Category t left join dish_Category t1 on t1.CategoryID=t.ParentId where 1";

    if (map != null && map.get("nonparentid") != null) {
      sql += " and t.parentid !='' and t.parentid is not null";
    }
    if (map != null && map.get("parentid") != null) {
      sql += " and t.parentid='" + map.get("parentid") + "'";
    }
    if (map != null && map.get("nullparentid") != null) {
      sql += " and (t.parentid = '' or t.parentid is null)";
    }

    sql += " order by t.parentid, t.sortno";

    Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);

    // The finally block closes the cursor even when parsing a parent id throws.
    try {
      while (cursor.moveToNext()) {
        Dish_Category categoryBean = new Dish_Category();
        categoryBean.setCategoryid(cursor.getLong(0));
        categoryBean.setCategoryname(cursor.getString(1));
        categoryBean.setSortno(cursor.getInt(2));
        String parentId = cursor.getString(3);
        // Parent ids are read as text: an empty or null value leaves the bean's parent unset, and
        // any other text goes through Long.valueOf, so a non-numeric value throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(parentId)) {
          categoryBean.setParentid(Long.valueOf(parentId));
        }
        dishCategoryList.add(categoryBean);
      }
    } finally {
      cursor.close();
    }
    return dishCategoryList;
  }

  @Override
  public List<Dish_Category> getFirstDishCategoryList() {
    List<Dish_Category> dishCategoryList = new ArrayList<Dish_Category>();
    String sql = "select CategoryID,CategoryName,SortNo,ParentId,photoUrl,Status from dish_Category "
        + "where (ParentId = 0) and Del = 0 order by ParentId,SortNo";
    Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
    while (cursor.moveToNext()) {
      Dish_Category categoryBean = new Dish_Category();
      categoryBean.setCategoryid(cursor.getLong(0));
      categoryBean.setCategoryname(cursor.getString(1));
      categoryBean.setSortno(cursor.getInt(2));
      categoryBean.setParentid(Long.valueOf(cursor.getString(3)));
      categoryBean.setPhotourl(cursor.getString(4));
      categoryBean.setStatus(cursor.getInt(5));
      dishCategoryList.add(categoryBean);
    }
    cursor.close();
    return dishCategoryList;
  }

  @Override
  public List<Dish_Category> getSecondDishCategoryList(String categoryID) {
    List<Dish_Category> dishCategoryList = new ArrayList<Dish_Category>();
    // categoryID is inserted without quotes, so it must be numeric text; for example "12" yields
    // where ParentId = 12. No order by or Del filter is applied, so row order is whatever the
    // query returns.
    String sql = "select CategoryID,CategoryName,ParentId,photoUrl from dish_Category where ParentId = " + categoryID;
    Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
    while (cursor.moveToNext()) {
      Dish_Category categoryBean = new Dish_Category();
      categoryBean.setCategoryid(cursor.getLong(0));
      categoryBean.setCategoryname(cursor.getString(1));
      categoryBean.setParentid(Long.valueOf(cursor.getString(2)));
      categoryBean.setPhotourl(cursor.getString(3));
      dishCategoryList.add(categoryBean);
    }
    cursor.close();
    return dishCategoryList;
  }

  @Override
  public List<Dish_Category> getDishCategoryAllList() {
    List<Dish_Category> dishCategoryList = new ArrayList<Dish_Category>();
    // The self join pairs each child with its parent row, and rows whose ParentId is null fail the
    // != '' test and are left out.
    String sql = "select t.CategoryID,t1.CategoryName as parentName, t.CategoryName as CategoryName,t.ParentId,t.photoUrl "
        + "from dish_Category t left join dish_Category t1 on t1.CategoryID=t.ParentId where t.ParentId !=''";

    Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);

    while (cursor.moveToNext()) {
      Dish_Category categoryBean = new Dish_Category();
      categoryBean.setCategoryid(cursor.getLong(0));
      // Index 2 is the child's own name, aliased CategoryName.
      categoryBean.setCategoryname(cursor.getString(2));
      categoryBean.setParentid(Long.valueOf(cursor.getString(3)));
      categoryBean.setPhotourl(cursor.getString(4));
      dishCategoryList.add(categoryBean);
    }
    cursor.close();
    return dishCategoryList;
  }
}

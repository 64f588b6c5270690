/*
 * Manages the links between promotions and dishes in Promotions_Dish_map through the shared
 * SystemParam connection. getPromotionsDishs lists the links, joined to dish_detail for each
 * dish's current price. getPromotionsDishInfo builds a one-line summary of what a promotion
 * covers. insert and delete add single links or clear the table.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IPromotions_Dish_mapDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Promotions_Dish_map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Promotions_Dish_mapDao implements IPromotions_Dish_mapDao {

    @Override
    public void delete() {
        String sql = "DELETE FROM Promotions_Dish_map ";
        SystemParam.TZDBConnection.execSQL(sql);
    }

    @Override
    public List<Promotions_Dish_map> getPromotionsDishs(Map<String, String> map) {
        // The left join keeps every mapping row even when no dish_detail row matches its
        // dishDetailID. The trailing space in "where 1=1 " lets the optional condition follow
        // directly.
        String sql = "select t.promotionsid, t.dishdetailid, t.CategoryID, t.id, t1.CurrentPrice as currentprice from Promotions_Dish_map t left join dish_detail t1 on t1.id=t.dishDetailID where 1=1 ";
        List<Promotions_Dish_map> pddList = new ArrayList<Promotions_Dish_map>();
        List<String> args = new ArrayList<String>();
        if (map.get("promotionsid") != null) {
            sql += "and promotionsid=?";
            args.add(map.get("promotionsid"));
        }

        Cursor c = SystemParam.TZDBConnection.rawQuery(sql, args.toArray(new String[0]));
        while (c.moveToNext()) {
            Promotions_Dish_map obj = new Promotions_Dish_map();
            obj.setPromotionsid(c.getInt(0));
            obj.setDishdetailid(c.getInt(1));
            obj.setCategoryid(c.getString(2));
            obj.setId(c.getInt(3));
            obj.setCurrentprice(c.getDouble(4));
            pddList.add(obj);
        }
        c.close();
        return pddList;
    }

    @Override
    public String getPromotionsDishInfo(int promotionsId) {
        // For each category in the promotion, the query compares how many of its dishes are mapped
        // (dishcount1) with how many dishes the category holds (dishcount2). If a category has 3
        // dishes and all 3 are mapped, the result is its "parent-->child" name. If only 2 are
        // mapped, the result is their names joined by group_concat.
        String sql = "select CASE when t.dishcount1=t2.dishcount2 then t2" +
                ".CategoryName else dishidMap end as resultMap ";
        sql += "from (";
        sql += " select k.CategoryID, count(k.dishDetailID) as dishcount1, group_concat" +
                "(k1.dish_name) as dishidMap ";
        sql += "\tfrom Promotions_Dish_map k ";
        sql += "\tLEFT JOIN dish_detail k1 on k1.id=k.dishDetailID ";
        // Only mapping rows that name a dish, with dishDetailID above zero, are counted.
        sql += "\twhere k.dishDetailID>0 and k.PromotionsID= '" + promotionsId + "'";
        sql += "\tGROUP BY k.CategoryID ";
        sql += ")t ";
        sql += "left join ( ";
        sql += "\tselect k.CategoryID, COUNT(k.id) as dishcount2, k1.CategoryName from " +
                "dish_detail k ";
        sql += "\tleft join ( ";
        sql += "\t\tselect t1.CategoryName||'-->'||t.CategoryName as CategoryName,t" +
                ".CategoryID from dish_category t ";
        sql += "\t\tleft JOIN dish_category t1 on t.ParentId=t1.CategoryID ";
        // A category whose parent has no non-empty name gets no CategoryName here, and the final
        // where then drops it.
        sql += "\t\twhere t1.CategoryName is null is not null and t1" +
                ".CategoryName<>'' ";
        sql += "\t\tGROUP BY t.CategoryID ";
        sql += "\t) k1 on k.CategoryID=k1.CategoryID ";
        sql += "\tGROUP BY k.CategoryID ";
        sql += ") t2 on t.CategoryID=t2.CategoryID ";
        sql += "where t2.CategoryName is not null ";
        sql += "ORDER BY t.CategoryID";

        Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
        // Only the first row, the one with the lowest CategoryID, is used. When there are no rows,
        // getString throws and the catch returns an empty string.
        cursor.moveToFirst();
        String resultInfo = "";
        try {
            resultInfo = cursor.getString(0);
        } catch (Exception e) {
            cursor.close();
            return "";
        }

        cursor.close();
        return resultInfo;
    }

    @Override
    public void insert(Promotions_Dish_map dis) {
        String sql = "INSERT INTO Promotions_Dish_map (id,PromotionsID,dishDetailID,CategoryID) VALUES (?,?,?,?)";
        Object[] params = {dis.getId(), dis.getPromotionsid(), dis.getDishdetailid(), dis.getCategoryid()};
        SystemParam.TZDBConnection.execSQL(sql, params);
    }

    @Override
    public void update(Promotions_Dish_map promotionsDish) {

    }

}

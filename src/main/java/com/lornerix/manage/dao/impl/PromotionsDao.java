/*
 * Keeps the Promotions table in step with Promotions objects through the shared SystemParam
 * connection. delete empties the table, and insert adds one row from 11 positional parameters.
 * getPromotions reads rows back, optionally only those running at a given time.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IPromotionsDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Promotions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromotionsDao implements IPromotionsDao {

    @Override
    public void delete() {
        String sql = "DELETE FROM Promotions";
        SystemParam.TZDBConnection.execSQL(sql);
    }

    @Override
    public List<Promotions> getPromotions(Map<String, String> map) {
        List<Promotions> promotionsList = new ArrayList<Promotions>();
        String sql = "Select id,Prttem,Price,Parameter,title,Activities," +
                "Picture,Starttime,EndTime,Status,Del from Promotions where 1 ";
        List<String> args = new ArrayList<String>();

        // The same "currentdate" value fills both placeholders. Both comparisons are strict, so a
        // promotion whose starttime or endtime equals currentdate is left out. With no
        // "currentdate" entry, every row is returned.
        if (map.get("currentdate") != null) {
            sql += " and starttime < ? and endtime > ?";
            args.add(map.get("currentdate"));
            args.add(map.get("currentdate"));
        }


        Cursor c = SystemParam.TZDBConnection.rawQuery(sql, args.toArray(new String[0]));
        while (c.moveToNext()) {
            Promotions promotions = new Promotions();
            // Column indexes follow the select list: 0 is id, 1 is Prttem, and so on through 10
            // for Del.
            promotions.setId(c.getInt(0));
            promotions.setPrttem(c.getInt(1));
            promotions.setPrice(c.getString(2));
            promotions.setParameter(c.getString(3));
            promotions.setTitle(c.getString(4));
            promotions.setActivities(c.getString(5));
            promotions.setPicture(c.getString(6));
            promotions.setStarttime(c.getString(7));
            promotions.setEndtime(c.getString(8));
            promotions.setStatus(c.getInt(9));
            promotions.setDel(c.getInt(10));
            promotionsList.add(promotions);
        }
        c.close();
        return promotionsList;
    }

    @Override
    public void insert(Promotions promotions) {
        // The column list and params match one to one, in the same order as the select in
        // getPromotions, so both must change together.
        String sql = "INSERT INTO Promotions (id,Prttem,Price,Parameter,title,Activities,Picture,Starttime,EndTime,Status,Del) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        Object[] params = {promotions.getId(), promotions.getPrttem(), promotions.getPrice(), promotions.getParameter(), promotions.getTitle(), promotions.getActivities(), promotions.getPicture(), promotions.getStarttime(), promotions.getEndtime(), promotions.getStatus(), promotions.getDel()};
        SystemParam.TZDBConnection.execSQL(sql, params);
    }

    @Override
    public void update(Promotions promotions) {

    }

}

/*
 * Stores and lists router records in Router_Info through the shared SystemParam connection. insert
 * writes one Router_Info as 8 positional parameters, and delete clears the table. getRouter_Info
 * returns rows sorted by ssid, optionally limited to one store.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IRouter_InfoDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Router_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Router_InfoDao implements IRouter_InfoDao {

    @Override
    public void insert(Router_Info router_Info) {
        String sql = "INSERT INTO Router_Info (router_id,router_name,parent_router,ip,mac,ssid," +
                "password,store_id) VALUES (?,?,?,?,?,?,?,?)";
        Object[] params = {router_Info.getRouter_id(), router_Info.getRouter_name(), router_Info
                .getParent_router(), router_Info.getIp(), router_Info.getMac(), router_Info.getSsid
                (), router_Info.getPassword(), router_Info.getStore_id()};
        SystemParam.TZDBConnection.execSQL(sql, params);
    }

    @Override
    public void update(Router_Info router_Info) {

    }

    @Override
    public void delete() {
        String sql = "DELETE FROM Router_Info where 1";
        SystemParam.TZDBConnection.execSQL(sql);
    }

    @Override
    public List<Router_Info> getRouter_Info(Map<String, String> map) {
        List<Router_Info> router_InfoList = new ArrayList<Router_Info>();
        String sql = "Select router_id,router_name,parent_router,ip,mac,ssid," +
                "password,store_id from Router_Info where 1";
        List<String> args = new ArrayList<String>();
        // A null map or a missing "store_id" leaves the query unfiltered, so routers for every
        // store are returned.
        if (map != null && map.get("store_id") != null) {
            sql += " and store_id =?";
            args.add(map.get("store_id"));
        }

        // The ordering is appended after the optional filter because ORDER BY must follow the
        // where clause.
        sql += " order by ssid";
        // Any exception thrown while querying or reading rows is caught, and the list gathered up
        // to that point is returned. Callers therefore get a possibly partial list instead of an
        // error.
        try {
            Cursor c = SystemParam.TZDBConnection.rawQuery(sql, args.toArray(new String[0]));
            while (c.moveToNext()) {
                Router_Info router_Info = new Router_Info();
                router_Info.setRouter_id(c.getInt(0));
                router_Info.setRouter_name(c.getString(1));
                router_Info.setParent_router(c.getInt(2));
                router_Info.setIp(c.getString(3));
                router_Info.setMac(c.getString(4));
                router_Info.setSsid(c.getString(5));
                router_Info.setPassword(c.getString(6));
                router_Info.setStore_id(c.getInt(7));
                router_InfoList.add(router_Info);
            }

            c.close();
            return router_InfoList;
        } catch (Exception e) {
            e.getMessage();
        }

        return router_InfoList;
    }

}

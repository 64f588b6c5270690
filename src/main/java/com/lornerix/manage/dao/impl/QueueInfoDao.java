/*
 * Reads and writes queue entries in queue_info through the shared SystemParam connection. insert
 * stores one Queue_Info as 11 positional parameters, and delete clears the table. getQueueInfos
 * returns the entries that match any combination of three optional filters.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IQueueInfoDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Queue_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueueInfoDao implements IQueueInfoDao {

    @Override
    public void insert(Queue_Info queue_Info) {
        // The 11 column names and the 11 params entries line up by position.
        String sql = "INSERT INTO queue_info (queue_id,store_id,table_type,member_id,sort_no," +
                "status,begin_time,end_time,phone_number,table_sort,dish_people) VALUES (?,?,?,?,?," +
                "?,?,?,?,?,?)";
        Object[] params = {queue_Info.getQueue_id(), queue_Info.getStore_id(), queue_Info
                .getTable_type(), queue_Info.getMember_id(), queue_Info.getSort_no(), queue_Info
                .getStatus(), queue_Info.getBegin_time(), queue_Info.getEnd_time(), queue_Info
                .getPhone_number(), queue_Info.getTable_sort(), queue_Info.getDish_people()};
        SystemParam.TZDBConnection.execSQL(sql, params);
    }

    @Override
    public void update(Queue_Info queue_Info) {

    }

    @Override
    public void delete() {
        String sql = "delete from queue_info";
        SystemParam.TZDBConnection.execSQL(sql);
    }

    @Override
    public List<Queue_Info> getQueueInfos(Map<String, String> map) {
        List<Queue_Info> queue_Infos = new ArrayList<Queue_Info>();
        // The always-true "where 1" lets each filter be added as " and column =?". With no filter
        // present, every row is returned.
        String sql = "select queue_id,store_id,table_type,member_id,sort_no,status," +
                "begin_time,end_time,phone_number,table_sort,dish_people from queue_info where " +
                "1";
        List<String> args = new ArrayList<String>();
        // Filters are appended in a fixed order (store, then table type, then status), and each
        // value is added to args at the same moment, so placeholders and arguments stay matched.
        // For example, store_id and status alone give two conditions and two arguments.
        if (map.get("store_id") != null) {
            sql += " and store_id =?";
            args.add(map.get("store_id"));
        }
        if (map.get("table_type") != null) {
            sql += " and table_type =?";
            args.add(map.get("table_type"));
        }
        if (map.get("status") != null) {
            sql += " and status =?";
            args.add(map.get("status"));
        }

        // There is no ORDER BY, so entries come back in whatever order the database yields them,
        // not sorted by sort_no.
        Cursor c = SystemParam.TZDBConnection.rawQuery(sql, args.toArray(new String[0]));
        while (c.moveToNext()) {
            Queue_Info info = new Queue_Info();
            info.setQueue_id(c.getInt(0));
            info.setStore_id(c.getInt(1));
            info.setTable_type(c.getInt(2));
            info.setMember_id(c.getString(3));
            info.setSort_no(c.getInt(4));
            info.setStatus(c.getInt(5));
            info.setBegin_time(c.getString(6));
            info.setEnd_time(c.getString(7));
            info.setPhone_number(c.getString(8));
            info.setTable_sort(c.getInt(9));
            info.setDish_people(c.getInt(10));
            queue_Infos.add(info);
        }

        c.close();
        return queue_Infos;
    }

}

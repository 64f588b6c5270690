/*
 * Stores and reads Pad_Message rows through SystemParam.TZDBConnection. Insert binds all ten
 * columns, and update changes only the status of one id. Delete and query build optional filters
 * from map keys after an always-true "where 1", and the query returns the newest sendTime first.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IPad_MessageDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Pad_Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pad_MessageDao implements IPad_MessageDao {

    public void insert(Pad_Message message) {
        String sql = "INSERT INTO Pad_Message (id," + "Dishid," + "OrderID," + "padid," + "tableID," +
                "comment," + "type_id," + "message_type," +
                "status," + "sendTime" + ") VALUES (?,?,?,?,?,?,?,?,?,?)";

        // Values follow the column list order, and the id comes from the caller rather than being
        // generated here.
        Object[] messageinfo = new Object[]{message.getId(),message.getDishid(),message.getOrderid(),
                message.getPadid(),message.getTableid(),message.getComment(),message.getType_id(),
                message.getMessage_type(),message.getStatus(),message.getSendtime()};
        SystemParam.TZDBConnection.execSQL(sql, messageinfo);
    }

    public void update(Pad_Message message) {
        // Only the status column changes, and the row is matched by id alone.
        String sql = "UPDATE Pad_Message SET status = '" + message.getStatus() +"' WHERE id ='" + message.getId() +"'" ;
        SystemParam.TZDBConnection.execSQL(sql);
    }

    public void delete(Map<String, String> map) {
        // With a null or empty map, every message is deleted.
        String sql = "delete from Pad_Message where 1";
        if (map != null && !map.isEmpty()) {
            List<Object> args = new ArrayList<Object>();
            if (map.get("id") != null) {
                // The id is parsed as a long and written into the SQL as a number. A non-numeric
                // id throws NumberFormatException before anything runs. The remaining keys are
                // bound as parameters and must match case exactly, as in "Dishid" and "OrderID".
                sql += " and id=" + Long.parseLong(map.get("id"));
            }
            if (map.get("padid") != null) {
                sql += " and padid=?";
                args.add(map.get("padid"));
            }
            if (map.get("tableid") != null) {
                sql += " and tableid=?";
                args.add(map.get("tableid"));
            }
            if (map.get("Dishid") != null) {
                sql += " and Dishid=?";
                args.add(map.get("Dishid"));
            }
            if (map.get("OrderID") != null) {
                sql += " and OrderID=?";
                args.add(map.get("OrderID"));
            }
            SystemParam.TZDBConnection.execSQL(sql, args.toArray());
        } else {
            SystemParam.TZDBConnection.execSQL(sql);
        }
    }

    public List<Pad_Message> getPad_Messages(Map<String, String> map) {
        List<Pad_Message> dishList = new ArrayList<Pad_Message>();
        String sql = "SELECT id,padid,tableID,comment,type_id,message_type,status,sendTime,Dishid,OrderID FROM Pad_Message WHERE 1 ";
        List<String> args = new ArrayList<String>();
        // A null map is allowed here and returns every message.
        if (map != null) {
            if (map.get("id") != null) {
                sql += " and id=?";
                args.add(map.get("id"));
            }
            if (map.get("padid") != null) {
                sql += " and padid=?";
                args.add(map.get("padid"));
            }
            if (map.get("tableid") != null) {
                sql += " and tableid=?";
                args.add(map.get("tableid"));
            }
            if (map.get("status") != null) {
                sql += " and status=?";
                args.add(map.get("status"));
            }
        }
        sql += " order by sendTime desc";
        Cursor c = SystemParam.TZDBConnection.rawQuery(sql, args.toArray(new String[0]));
        Pad_Message dish = null;
        // Indexes follow the SELECT order, which differs from the insert order: Dishid and OrderID
        // are read last, at 8 and 9.
        while(c.moveToNext()) {
            dish = new Pad_Message();
            dish.setId(c.getLong(0));
            dish.setPadid(c.getLong(1));
            dish.setTableid(c.getInt(2));
            dish.setComment(c.getString(3));
            dish.setType_id(c.getInt(4));
            dish.setMessage_type(c.getInt(5));
            dish.setStatus(c.getInt(6));
            dish.setSendtime(c.getString(7));
            dish.setDishid(c.getLong(8));
            dish.setOrderid(c.getLong(9));
            dishList.add(dish);
        }
        c.close();
        return dishList;
    }
}

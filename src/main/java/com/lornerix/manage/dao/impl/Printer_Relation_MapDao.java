/*
 * Inserts and deletes Printer_Relationt_Map rows through SystemParam.TZDBConnection, binding all
 * five columns on insert and filtering deletes only by print_id.
 */
package com.lornerix.manage.dao.impl;

import com.lornerix.manage.dao.IPrinter_Relation_MapDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Printer_Relationt_Map;

import java.util.Map;

public class Printer_Relation_MapDao implements IPrinter_Relation_MapDao {

    public void insert(Printer_Relationt_Map printer_Relationt_Map) {
        String sql = "INSERT INTO Printer_Relationt_Map (print_id,item_id,parent_id,relationt_type," +
                "update_time" + ") VALUES (?,?,?,?,?)";
        Object[] printerRelationtMap = new Object[]{printer_Relationt_Map.getPrint_id(),
                printer_Relationt_Map.getItem_id(),printer_Relationt_Map.getParent_id(),
                printer_Relationt_Map.getRelationt_type(),printer_Relationt_Map.getUpdate_time()};
        SystemParam.TZDBConnection.execSQL(sql, printerRelationtMap);
    }

    public void delete(Map<String, String> map) {
        String sql = "delete from Printer_Relationt_Map where 1";
        // Map keys other than print_id are ignored. Without print_id, the statement deletes every
        // row.
        if (map != null && (map.get("print_id") != null)) {
            sql += " and print_id=?";
            SystemParam.TZDBConnection.execSQL(sql, new Object[]{map.get("print_id")});
            // The return keeps the unfiltered delete below from also running.
            return;
        }
        SystemParam.TZDBConnection.execSQL(sql);
    }
}

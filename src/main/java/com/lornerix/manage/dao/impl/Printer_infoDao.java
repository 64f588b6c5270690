/*
 * Stores and reads printer settings in the Printer_info table through the shared connection held
 * by SystemParam. insert maps a Printer_Info onto 22 positional parameters. delete removes rows,
 * either all of them or those in an optional id list. getPrinterInfos rebuilds Printer_Info
 * objects from rows, optionally filtered by status and print type. Both list filters go through
 * bindInList, so the list values reach the database as bound arguments rather than as SQL text.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IPrinter_infoDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Printer_Info;
import com.gartezo.tz.manage.domain.Sys_Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Printer_infoDao implements IPrinter_infoDao {


    @Override
    public void insert(Printer_Info printer_info) {
        // The column names here and the entries of params below are matched by position, so adding
        // or moving a column means changing both in the same order.
        String sql = "INSERT INTO Printer_info (id,type_id,PrintName,PrintAliases,Printarea," +
                "Status,size_type,print_type,isPrintStore,isPrintChainStore,isPrintCustomOrderID," +
                "CustomOrderID,isPrintWaiter,isPrintDate,isPrintTime,printRows,isPrintBranchname," +
                "isprintPhone,is_print_orderid,is_save_mode,store_id,is_print_qrcode) VALUES " +
                "(?,?,?,?,?," +
                "?,?,?,?,?,?," +
                "?,?,?,?,?,?," +
                "?,?,?,?,?)";
        // The size type is stored as its sys_id only, and a missing Sys_Data object is written as
        // SQL NULL.
        Object[] params = {printer_info.getId(), printer_info.getType_id(), printer_info.getPrintname(),printer_info.getPrintaliases(),printer_info.getPrintarea(),
                printer_info.getStatus(),printer_info.getSize_type() == null ? null : printer_info.getSize_type().getSys_id(),printer_info.getPrint_type(),printer_info.getIsprintstore(),printer_info.getIsprintchainstore(),printer_info.getIsprintcustomorderid(),
                printer_info.getCustomorderid(),printer_info.getIsprintwaiter(),printer_info.getIsprintdate(),printer_info.getIsprinttime(),printer_info.getPrintrows(),printer_info.getIsprintbranchname(),
                printer_info.getIsprintphone(),printer_info.getIs_print_orderid(),printer_info.getIs_save_mode(),printer_info.getStore_id(),printer_info.getIs_print_qrcode()};
        SystemParam.TZDBConnection.execSQL(sql, params);
    }

    @Override
    public void delete(Map<String, String> map) {
        // The always-true "where 1" lets the optional condition be appended as " and ...". With a
        // null map or no "ids" entry, every row is deleted.
        String sql = "delete from Printer_info where 1";
        List<String> args = new ArrayList<String>();
        if (map != null && map.get("ids") != null) {
            sql += " and id in " + bindInList(map.get("ids"), args);
        }
        SystemParam.TZDBConnection.execSQL(sql, args.toArray());
    }

    /**
     * Turns a list such as "('3', 7, )" into a placeholder group and collects its values. The
     * outer parentheses are dropped, giving "'3', 7, ". Splitting gives "'3'", " 7" and " ". These
     * trim to 3 and 7, and the empty piece is skipped. The method returns "(?,?)" and appends "3"
     * and "7" to args. If no value remains, it returns "()" and adds nothing.
     */
    private static String bindInList(String list, List<String> args) {
        String body = list.trim();
        if (body.startsWith("(")) {
            body = body.substring(1);
        }
        if (body.endsWith(")")) {
            body = body.substring(0, body.length() - 1);
        }
        StringBuilder sb = new StringBuilder("(");
        for (String item : body.split(",")) {
            String value = item.trim();
            if (value.isEmpty()) {
                continue;
            }
            // The length check keeps a lone quote character, which both starts and ends with a
            // quote, from reaching substring(1, 0).
            if (value.length() >= 2 && ((value.startsWith("'") && value.endsWith("'"))
                    || (value.startsWith("\"") && value.endsWith("\"")))) {
                value = value.substring(1, value.length() - 1);
            }
            // sb holds only "(" until the first placeholder is added, so a comma goes before every
            // placeholder but the first.
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append('?');
            args.add(value);
        }
        return sb.append(')').toString();
    }

    @Override
    public List<Printer_Info> getPrinterInfos(Map<String, String> map) {
        List<Printer_Info> printerList = new ArrayList<Printer_Info>();
        String sql = "SELECT id,type_id,PrintName,PrintAliases,Printarea," +
                "Status,size_type,print_type,isPrintStore,isPrintChainStore,isPrintCustomOrderID," +
                "CustomOrderID,isPrintWaiter,isPrintDate,isPrintTime,printRows,isPrintBranchname," +
                "isprintPhone,is_print_orderid,is_save_mode,is_print_qrcode " +
                "FROM Printer_info t where 1 ";
        List<String> args = new ArrayList<String>();
        // Arguments are added in the same order as their "?" marks, status first and then the
        // print types, because rawQuery binds them by position.
        if (map!=null && map.get("status")!=null)
        {
            sql+=" and t.status =?";
            args.add(map.get("status"));
        }
        if (map!=null && map.get("print_types")!=null)
        {
            sql+=" and t.print_type in "+bindInList(map.get("print_types"), args);
        }


        Cursor c = SystemParam.TZDBConnection.rawQuery(sql, args.toArray(new String[0]));
        Printer_Info printerobj = null;

        while (c.moveToNext()) {

            printerobj = new Printer_Info();
            printerobj.setId(c.getInt(0));
            printerobj.setType_id(c.getInt(1));
            printerobj.setPrintname(c.getString(2));
            printerobj.setPrintaliases(c.getString(3));
            printerobj.setPrintarea(c.getString(4));
            printerobj.setStatus(c.getInt(5));
            // A NULL size_type leaves the size type unset. Otherwise a Sys_Data carrying only the
            // stored sys_id is attached, mirroring how insert saved it.
            if (!c.isNull(6)) {
                Sys_Data size_type = new Sys_Data();
                size_type.setSys_id(c.getString(6));
                printerobj.setSize_type(size_type);
            }
            printerobj.setPrint_type(c.getInt(7));
            printerobj.setIsprintstore(c.getInt(8));
            printerobj.setIsprintchainstore(c.getInt(9));
            printerobj.setIsprintcustomorderid(c.getInt(10));
            printerobj.setCustomorderid(c.getString(11));
            printerobj.setIsprintwaiter(c.getInt(12));
            printerobj.setIsprintdate(c.getInt(13));
            printerobj.setIsprinttime(c.getInt(14));
            printerobj.setPrintrows(c.getInt(15));
            printerobj.setIsprintbranchname(c.getInt(16));
            printerobj.setIsprintphone(c.getInt(17));
            printerobj.setIs_print_orderid(c.getInt(18));
            printerobj.setIs_save_mode(c.getInt(19));
            printerobj.setIs_print_qrcode(c.getInt(20));



            printerList.add(printerobj);
        }
        c.close();
        return printerList;
    }


}

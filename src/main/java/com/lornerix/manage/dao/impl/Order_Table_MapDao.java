/*
 * Reads and writes Order_Table_Map rows, one per order and table pair, through the shared
 * SystemParam.TZDBConnection database handle. Inserts bind every column. Deletes and list queries
 * append optional filters from map keys after an always-true "WHERE 1". The update, the single-row
 * read and the per-order read first sum the order's dish rows as price times currentcount times
 * weight, with a weight of 0 counted as 1, over statuses 1, 2, 6, 7, 8 and 9. That recomputed sum,
 * rather than the stored Amount column, is what gets written or returned.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IOrder_Table_MapDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Order_Table_Map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Order_Table_MapDao implements IOrder_Table_MapDao {

    /**
     * The 21 values in the array follow the column list position by position, so a new column must
     * be added at the same index in both the list and the array.
     */
    public void insert(Order_Table_Map order_Table_Map) {
        String sql = "INSERT INTO Order_Table_Map (OrderID,TableID,Amount,receivableAmount,paidinAmount,cashier_account,peoplecount,beginTime,endTime,status,printStatus,servicefee,vouchers,discountamount,discount,Account,offlinesign,padid,Comment,offline_operation_sign,customer_id)" +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        Object[] orderTableMap = new Object[]{order_Table_Map.getOrderid(), order_Table_Map.getTableid(), order_Table_Map.getAmount(), order_Table_Map.getReceivableamount(), order_Table_Map.getPaidinamount(), order_Table_Map.getCashier_account(), order_Table_Map.getPeoplecount(), order_Table_Map.getBegintime(),
                order_Table_Map.getEndtime(), order_Table_Map.getStatus(), order_Table_Map.getPrintstatus(), order_Table_Map.getServicefee(), order_Table_Map.getVouchers(), order_Table_Map.getDiscountamount(), order_Table_Map.getDiscount(), order_Table_Map.getAccount(), order_Table_Map.getOfflinesign(), order_Table_Map.getPadid(), order_Table_Map.getComment(),order_Table_Map.getOffline_operation_sign(),order_Table_Map.getCustomer_id()};

        SystemParam.TZDBConnection.execSQL(sql, orderTableMap);
    }

    public void delete(Map<String, String> map) {
        // "WHERE 1" is always true, so each filter can begin with "and". With a null or empty map,
        // this statement removes every row in the table.
        String sql = "DELETE FROM Order_Table_Map WHERE 1 ";
        if (map != null && !map.isEmpty()) {
            List<Object> args = new ArrayList<Object>();
            // If the map is non-empty but holds neither "orderid" nor "tableid", the args list
            // stays empty and every row is still deleted.
            if (map.get("orderid") != null) {
                sql += " and orderid= ?";
                args.add(map.get("orderid"));
            }
            if (map.get("tableid") != null) {
                sql += " and tableid = ?";
                args.add(map.get("tableid"));
            }
            SystemParam.TZDBConnection.execSQL(sql, args.toArray());
        } else {
            SystemParam.TZDBConnection.execSQL(sql);
        }
    }
    public void update(Order_Table_Map order_Table_Map) {
        String sql = "";
        // This sum has no givingCount filter, unlike getDishAmount and getOrderTableMap. Example:
        // price 10 with currentcount 2 gives 20 at weight 0 (counted as 1) and 30 at weight 1.5.
        sql = "select sum(price*currentcount*(case weight when 0 then 1 else weight end)) from dish where Status in(1,2,6,7,8,9) and orderid ='" + order_Table_Map.getOrderid() + "' and TableID ='" + order_Table_Map.getTableid() + "'";
        Cursor c = SystemParam.TZDBConnection.rawQuery(sql, null);
        double amount = 0;
        // An aggregate without GROUP BY always returns exactly one row, so moveToFirst lands on it
        // even when no dish matches.
        c.moveToFirst();
        amount=c.getDouble(0);
        c.close();
        // Numeric fields are formatted with %s, so their Java string form goes straight into the
        // SQL. Amount gets the dish sum computed above, while receivableamount still comes from
        // the passed object.
        sql = "UPDATE Order_Table_Map " + "SET Amount=%s,receivableamount=%s, paidinamount=%s, peoplecount=%s,Status=%s, printstatus=%s,servicefee=%s,vouchers=%s,discountamount=%s,discount=%s,offlinesign=%s,padid=%s,offline_operation_sign=%s";
        sql = String.format(sql, amount, order_Table_Map.getReceivableamount(), order_Table_Map.getPaidinamount(), order_Table_Map.getPeoplecount(), order_Table_Map.getStatus(), order_Table_Map.getPrintstatus(), order_Table_Map.getServicefee(), order_Table_Map.getVouchers(), order_Table_Map.getDiscountamount(), order_Table_Map.getDiscount(), order_Table_Map.getOfflinesign(), order_Table_Map.getPadid(),order_Table_Map.getOffline_operation_sign());

        // Text columns are bound as parameters
        List<Object> args = new ArrayList<Object>();
        // Each text column is overwritten only when its value is non-null, so passing null leaves
        // the stored value unchanged.
        if (order_Table_Map.getComment() != null) {
            sql += ",Comment=?";
            args.add(order_Table_Map.getComment());
        }
        if (order_Table_Map.getAccount() != null) {
            sql += ",Account=?";
            args.add(order_Table_Map.getAccount());
        }
        if (order_Table_Map.getBegintime() != null) {
            sql += ",beginTime=?";
            args.add(order_Table_Map.getBegintime());
        }
        if (order_Table_Map.getEndtime() != null) {
            sql += ",endTime=?";
            args.add(order_Table_Map.getEndtime());
        }
        // The WHERE clause must come after every optional SET part, and the args list is filled in
        // the same order the ? marks are appended.
        sql += " WHERE orderid ='" + order_Table_Map.getOrderid() + "'" + "and TableID ='" + order_Table_Map.getTableid() + "'";

        SystemParam.TZDBConnection.execSQL(sql, args.toArray());
    }

    /**
     * The map must not be null, because map.get is called on it directly. cashier_account is not
     * selected, so it is never set on the returned objects.
     */
    public List<Order_Table_Map> getOrderTableMaps(Map<String, String> map) {
        List<Order_Table_Map> orderTableList = new ArrayList<Order_Table_Map>();
        // The offlinesign column in the result is not the stored value: SystemParam.padid is
        // written into the SQL as a literal under that alias, so every returned row carries it.
        // The filter below still tests the stored offlinesign column.
        String sql = "SELECT OrderID,TableID,Amount,receivableAmount,paidinAmount,peoplecount,beginTime,endTime,status," +
                "printStatus,servicefee,vouchers,discountamount,discount,Account," + SystemParam.padid + " As offlinesign," +
                "padid,Comment,offline_operation_sign,customer_id FROM Order_Table_Map WHERE 1 ";
        List<String> args = new ArrayList<String>();
        if (map.get("orderid") != null) {
            sql += " and orderid=?";
            args.add(map.get("orderid"));
        }
        if (map.get("tableid") != null) {
            sql += " and TableID =?";
            args.add(map.get("tableid"));
        }
        // Only the presence of the key matters here; its value is never read. The same holds for
        // "nonEndTime" below.
        if (map.get("offlinesign") != null) {
            sql += " and offlinesign > 0";
        }
        // This keeps only rows whose endtime is NULL or an empty string.
        if (map.get("nonEndTime") != null) {
            sql = sql + " and (endtime is null or endtime ='')";
        }
        Cursor c = SystemParam.TZDBConnection.rawQuery(sql, args.toArray(new String[0]));
        Order_Table_Map order_Table_Map = null;
        // Each getter index follows the SELECT order, from 0 for OrderID to 19 for customer_id.
        while(c.moveToNext()) {
            order_Table_Map = new Order_Table_Map();
            order_Table_Map.setOrderid(c.getLong(0));
            order_Table_Map.setTableid(c.getInt(1));
            order_Table_Map.setAmount(c.getDouble(2));
            order_Table_Map.setReceivableamount(c.getDouble(3));
            order_Table_Map.setPaidinamount(c.getDouble(4));
            order_Table_Map.setPeoplecount(c.getInt(5));
            order_Table_Map.setBegintime(c.getString(6));
            order_Table_Map.setEndtime(c.getString(7));
            order_Table_Map.setStatus(c.getInt(8));
            order_Table_Map.setPrintstatus(c.getInt(9));
            order_Table_Map.setServicefee(c.getDouble(10));
            order_Table_Map.setVouchers(c.getInt(11));
            order_Table_Map.setDiscountamount(c.getDouble(12));
            order_Table_Map.setDiscount(c.getInt(13));
            order_Table_Map.setAccount(c.getString(14));
            order_Table_Map.setOfflinesign(c.getInt(15));
            order_Table_Map.setPadid(c.getInt(16));
            order_Table_Map.setComment(c.getString(17));
            order_Table_Map.setOffline_operation_sign(c.getInt(18));
            order_Table_Map.setCustomer_id(c.getString(19));
            orderTableList.add(order_Table_Map);
        }
        c.close();
        return orderTableList;
    }

    /**
     * Both queries take the same orderid and tableid. A missing key becomes the string "null"
     * through String.valueOf and matches no row.
     */
    public Order_Table_Map getOrderTableMap(Map<String, String> map) {
        // Dishes with a non-zero givingCount are left out of this sum.
        String sql = "select sum(price*currentcount*(case weight when 0 then 1 else weight end)) from dish where givingCount = 0 and Status in(1,2,6,7,8,9) and orderid =? and TableID =?";
        Cursor c = SystemParam.TZDBConnection.rawQuery(sql, new String[]{String.valueOf(map.get("orderid")), String.valueOf(map.get("tableid"))});
        double amount = 0;
        c.moveToFirst();
        amount=c.getDouble(0);
        c.close();

        sql = "SELECT t.OrderID,t.TableID,t.Amount,t.receivableAmount,t.paidinAmount,t.peoplecount,t.beginTime,t.endTime,t.status," +
                "t.printStatus,t.servicefee,t.vouchers,t.discountamount,t.discount,t.Account,t.offlinesign,t.padid,t.Comment,t.offline_operation_sign,t1.Name FROM Order_Table_Map t " +
                "left join Dining_Table_Info t1 on t1.id=t.TableID WHERE " +
                " t.OrderID=? and t.TableID =?";
        Cursor c1 = SystemParam.TZDBConnection.rawQuery(sql, new String[]{String.valueOf(map.get("orderid")), String.valueOf(map.get("tableid"))});
        Order_Table_Map order_Table_Map = new Order_Table_Map();
        c1.moveToFirst();
        // When no row matches, an empty Order_Table_Map is returned instead of null, so callers
        // cannot use a null check to detect a missing row.
        if(c1.getCount()<=0){
            c1.close();
            return order_Table_Map;
        }
        try {
            // The object is filled only when OrderID is non-null; otherwise the empty object
            // created above is returned.
            if(!c1.isNull(0)){
                order_Table_Map = new Order_Table_Map();
                order_Table_Map.setOrderid(c1.getLong(0));
                order_Table_Map.setTableid(c1.getInt(1));
                // Both Amount and Receivableamount take the recomputed dish sum; the stored
                // columns 2 and 3 are read but ignored.
                order_Table_Map.setAmount(amount);
                order_Table_Map.setReceivableamount(amount);
                order_Table_Map.setPaidinamount(c1.getDouble(4));
                order_Table_Map.setPeoplecount(c1.getInt(5));
                order_Table_Map.setBegintime(c1.getString(6));
                order_Table_Map.setEndtime(c1.getString(7));
                order_Table_Map.setStatus(c1.getInt(8));
                order_Table_Map.setPrintstatus(c1.getInt(9));
                order_Table_Map.setServicefee(c1.getDouble(10));
                order_Table_Map.setVouchers(c1.getInt(11));
                order_Table_Map.setDiscountamount(c1.getDouble(12));
                order_Table_Map.setDiscount(c1.getInt(13));
                order_Table_Map.setAccount(c1.getString(14));
                order_Table_Map.setOfflinesign(c1.getInt(15));
                order_Table_Map.setPadid(c1.getInt(16));
                order_Table_Map.setComment(c1.getString(17));
                order_Table_Map.setOffline_operation_sign(c1.getInt(18));
                // Tablename comes from the left join and is null when no Dining_Table_Info row has
                // this TableID.
                order_Table_Map.setTablename(c1.getString(19));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        c1.close();
        return order_Table_Map;
    }

    public List<Order_Table_Map> getOrderMaps(Map<String, String> map) {
        List<Order_Table_Map> orderTableList = new ArrayList<Order_Table_Map>();
        // This first instance is always replaced inside the loop before it is added, so it is
        // never part of the result.
        Order_Table_Map table_Map = new Order_Table_Map();
        // Each returned row gets the sum of its own table's dishes.
        String sql = "SELECT t.OrderID,t.TableID,t.Amount,t.receivableAmount,t.paidinAmount,t.peoplecount,t.beginTime,t.endTime,t.status," +
                "t.printStatus,t.servicefee,t.vouchers,t.discountamount,t.discount,t.Account,t.offlinesign,t.padid,t.Comment,t.offline_operation_sign," +
                "t1.Name FROM Order_Table_Map t left join Dining_Table_Info t1 on t1.id=t.TableID" +
                " WHERE  t.OrderID=?";
        Cursor c1 = SystemParam.TZDBConnection.rawQuery(sql, new String[]{String.valueOf(map.get("orderid"))});
        while(c1.moveToNext()) {
            try {
                table_Map = new Order_Table_Map();
                table_Map.setOrderid(c1.getLong(0));
                table_Map.setTableid(c1.getInt(1));
                // Each result row triggers another query, so an order spread over 3 tables runs 4
                // queries. The table id is read from column 1 as a string so it can be bound.
                double amount = getDishAmount(String.valueOf(map.get("orderid")), c1.getString(1));
                table_Map.setAmount(amount);
                table_Map.setReceivableamount(amount);
                table_Map.setPaidinamount(c1.getDouble(4));
                table_Map.setPeoplecount(c1.getInt(5));
                table_Map.setBegintime(c1.getString(6));
                table_Map.setEndtime(c1.getString(7));
                table_Map.setStatus(c1.getInt(8));
                table_Map.setPrintstatus(c1.getInt(9));
                table_Map.setServicefee(c1.getDouble(10));
                table_Map.setVouchers(c1.getInt(11));
                table_Map.setDiscountamount(c1.getDouble(12));
                table_Map.setDiscount(c1.getInt(13));
                table_Map.setAccount(c1.getString(14));
                table_Map.setOfflinesign(c1.getInt(15));
                table_Map.setPadid(c1.getInt(16));
                table_Map.setComment(c1.getString(17));
                table_Map.setOffline_operation_sign(c1.getInt(18));
                table_Map.setTablename(c1.getString(19));
                orderTableList.add(table_Map);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        c1.close();
        return orderTableList;
    }

    /**
     * Uses the same sum as getOrderTableMap, including the givingCount = 0 filter. Example: two
     * dishes priced 8×1 at weight 0 and 5×2 at weight 2 give 8 + 20 = 28.
     */
    private double getDishAmount(String orderid, String tableid) {
        String sql = "select sum(price*currentcount*(case weight when 0 then 1 else weight end)) from dish where givingCount = 0 and Status in(1,2,6,7,8,9) and orderid =? and TableID =?";
        Cursor c = SystemParam.TZDBConnection.rawQuery(sql, new String[]{orderid, tableid});
        c.moveToFirst();
        double amount = c.getDouble(0);
        c.close();
        return amount;
    }
}

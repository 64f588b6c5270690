/*
 * Stores and reads ordered dishes in a local SQLite database through the shared
 * SystemParam.TZDBConnection handle, using two tables: Dish, whose rows are tied to a table and
 * order, and DishNoTable, which holds rows kept apart from a table. Each method builds its SQL
 * text by concatenation or String.format from Dish fields or from a map of optional filter keys,
 * then runs it with execSQL or rawQuery; the insert and update methods also bind a few values as ?
 * arguments. Ids for new rows come from getMaxDishId or getMaxDishNoTableId, and insert can work
 * out a missing sort number itself. Readers step through a Cursor and copy columns by position
 * into new Dish objects, so each select list and its getter indices must stay in the same order.
 * The only shared state is the connection.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IDishBeanDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dish;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*******************************************************
 * Description：菜品Dao层实现
 ******************************************************/
public class DishBeanDao implements IDishBeanDao {

    @Override
    public void insert(Dish dish) {
        // A missing sortno is set to one past the highest sortno already used for the same order
        // and table; ifnull makes the first dish of an order get 1, and with 1, 2 and 3 already
        // stored the next is 4.
        if(dish.getSortno() == null){
            // orderid is quoted here but tableid is inserted bare, so the table id must be plain
            // numeric text.
            String sqltemp = "select ifnull(max(sortno), 0)+1 from dish where orderid='"+dish.getOrderid()+"' and  tableid="+dish.getTableid();
            Cursor cu = SystemParam.TZDBConnection.rawQuery(sqltemp, null);
            // An aggregate query with no GROUP BY always returns exactly one row, so moveToFirst
            // succeeds even when the order has no dishes yet.
            cu.moveToFirst();
            String numsortno = cu.getString(0);
            dish.setSortno(numsortno);
            cu.close();
        }
        // The %s markers are filled by String.format, and the three ? markers are bound later by
        // execSQL in the order sortno, order_time, tableName. There are 17 %s markers and 17
        // format arguments, and they must stay in the same order as the column list.
        String sql = "INSERT INTO Dish (id,parentid, Dish_detailID, type_id,TableID, orderid, Count,givingCount, Status, Comment, hasrushed,  price, adjustPrice, discountPrice,sortno,discards,currentcount,order_time,weight,tableName) VALUES ('%s','%s','%s',%s,%s,'%s',%s,%s,%s,'%s',%s,%s,%s,%s,?,%s,%s,?,%s,?)";
        // A parentid of 0 is written as empty text, so top-level dishes are stored with '' in that
        // column. Single quotes in the comment are doubled so the text stays inside its SQL
        // literal.
        sql = String.format(sql,
                dish.getId(),//id
                (dish.getParentid() == 0) ? "" : dish.getParentid(),//parentid
                dish.getDish_detailid(),//Dish_detailID
                dish.getType_id(),//type_id
                dish.getTableid(),//TableID
                dish.getOrderid(),//orderid
                dish.getCount(),//Count
                dish.getGivingcount(),//givingCount
                dish.getStatus(),//Status
                (dish.getComment() == null) ? "" : dish.getComment().replace("'", "''"),//Comment
                dish.getHasrushed(),//hasrushed
                dish.getPrice(),//price
                dish.getAdjustprice(),//adjustPrice
                dish.getDiscountprice(), //discountPrice
                dish.getDiscards(),//discards
                dish.getCurrentcount(),//currentcount
                dish.getWeight()//weight
        );
        // Each bound value passes through String.valueOf, so a null sortno, order_time or table
        // name is stored as the four-letter text null.
        SystemParam.TZDBConnection.execSQL(sql, new Object[]{
                String.valueOf(dish.getSortno()), //sortno
                String.valueOf(dish.getOrder_time()),//order_time
                String.valueOf(dish.getTablename())//tableName
        });

    }

    /**
     * Writes to DishNoTable, not Dish. String.valueOf turns a null comment into the text null
     * before its quotes are doubled.
     */
    public void updateComment(Dish dish) {
        String sql = "UPDATE DishNoTable SET Comment = " +
                "'"+String.valueOf(dish.getComment()).replace("'", "''")+"'"
                + " WHERE id ='"+dish.getId()+"'";
        SystemParam.TZDBConnection.execSQL(sql);
    }

    public String getComment(Dish dish) {
        // The id is placed unquoted, so it is compared as a number.
        String sql = "SELECT Comment from DishNoTable WHERE id =" + dish.getId();

        Cursor cu = SystemParam.TZDBConnection.rawQuery(sql, null);

        // Expects a matching row. On an empty result moveToFirst returns false and reading column
        // 0 raises an exception.
        cu.moveToFirst();
        String comment=cu.getString(0);
        cu.close();
        return comment;
    }

    /**
     * Same pattern as insert, but for DishNoTable. It also stores dishName, quotes Dish_detailID,
     * and binds unitName in place of tableName. It has 18 %s markers and 18 format arguments. It
     * does not work out a sort number, so a null sortno is stored as the text null.
     */
    public void insertNoTable(Dish dish) {
        String sql = "INSERT INTO DishNoTable (id,dishName,parentid, Dish_detailID, type_id,TableID, orderid, Count,givingCount, Status, Comment, hasrushed,  price, adjustPrice, discountPrice,sortno,discards,currentcount,order_time,weight,unitName) VALUES ('%s','%s','%s','%s',%s,%s,'%s',%s,%s,%s,'%s',%s,%s,%s,%s,?,%s,%s,?,%s,?)";
        sql = String.format(sql,
                dish.getId(),//id
                String.valueOf(dish.getDish_name()).replace("'", "''"),//dishName
                (dish.getParentid() == 0) ? "" : dish.getParentid(),//parentid
                dish.getDish_detailid(),//Dish_detailID
                dish.getType_id(),//type_id
                dish.getTableid(),//TableID
                dish.getOrderid(),//orderid
                dish.getCount(),//Count
                dish.getGivingcount(),//givingCount
                dish.getStatus(),//Status
                (dish.getComment() == null) ? "" : dish.getComment().replace("'", "''"),//Comment
                dish.getHasrushed(),//hasrushed
                dish.getPrice(),//price
                dish.getAdjustprice(),//adjustPrice
                dish.getDiscountprice(), //discountPrice
                dish.getDiscards(),//discards
                dish.getCurrentcount(),//currentcount
                dish.getWeight()//weight
        );
        SystemParam.TZDBConnection.execSQL(sql, new Object[]{
                String.valueOf(dish.getSortno()), //sortno
                String.valueOf(dish.getOrder_time()),//order_time
                String.valueOf(dish.getUnitname())//unitName
        });

    }

    /**
     * Dish ids start with the prefix "1" + padid + tableid. The query takes the largest id whose
     * first characters equal that prefix and adds 1. When no id matches, it starts from prefix +
     * "0000". Example: padid "12" and tableid "5" give the prefix 1125, so the first id is
     * 11250001 and the next is 11250002. The value is read with getString, so it is returned as
     * text.
     */
    @Override
    public String getMaxDishId(Map<String,String> param) {
        String padid = param.get("padid");
        String tableid = param.get("tableid");
        // Prefix length: padid plus tableid plus the leading "1". For "12" and "5" this is 4.
        int size_tem=padid.length()+tableid.length()+1;
        String sql = "select ifnull(max(id), (1 || '" + param.get("padid") + "' || '" + param.get("tableid") + "' || '0000'))+1 from dish" +
                " where substr(id,1,"+size_tem+") = (1 || '" + param.get("padid") + "' || '" + param.get("tableid") + "')";
        Cursor cu = SystemParam.TZDBConnection.rawQuery(sql, null);

        // max() with no GROUP BY always yields one row, so column 0 can be read without checking.
        cu.moveToFirst();
        String dishID=cu.getString(0);
        cu.close();
        return dishID;
    }

    /**
     * Same id scheme as getMaxDishId, applied to DishNoTable. SQLite table names ignore case, so
     * dishNOTable names the same table.
     */
    @Override
    public String getMaxDishNoTableId(Map<String, String> param) {

        String padid = param.get("padid");
        String tableid = param.get("tableid");
        int size_tem=padid.length()+tableid.length()+1;
        String sql = "select ifnull(max(id), (1 || '" + param.get("padid") + "' || '" + param.get("tableid") + "' || '0000'))+1 from dishNOTable" +
                " where substr(id,1,"+size_tem+") = (1 || '" + param.get("padid") + "' || '" + param.get("tableid") + "')";
        Cursor cu = SystemParam.TZDBConnection.rawQuery(sql, null);

        cu.moveToFirst();
        String dishID=cu.getString(0);
        cu.close();
        return dishID;

    }

    /**
     * The SET clause has three ? markers: sortno appears twice, then order_time. The bound array
     * therefore holds sortno, sortno, order_time, and this order must match.
     */
    @Override
    public void update(Dish dish) {
        String sql = "UPDATE Dish SET Status=%s, type_id=%s, TableID=%s, Count=%s, hasrushed=%s, givingCount=%s,sortno=?, discards=%s,currentcount=%s,price=%s,adjustPrice=%s,discountPrice=%s,sortno=?,order_time=?,weight = %s";

        sql = String.format(sql,
                dish.getStatus(),
                dish.getType_id(),
                dish.getTableid(),
                dish.getCount(),
                dish.getHasrushed(),
                dish.getGivingcount(),
                dish.getDiscards(),
                dish.getCurrentcount(),
                dish.getPrice(),
                dish.getAdjustprice(),
                dish.getDiscountprice(),
                dish.getWeight());
        // These columns are added only when they carry a value: Comment when it is non-null, and
        // orderid, Dish_detailID and parentid when they are non-zero. A zero or null here leaves
        // the stored value unchanged, so this method cannot reset those columns to zero.
        if (dish.getComment() != null) {
            sql += ",Comment='" + dish.getComment().replace("'", "''") + "'";
        }
        if (dish.getOrderid() != 0) {
            sql += ",orderid='" + dish.getOrderid() + "'";
        }
        if (dish.getDish_detailid() != 0) {
            sql += ",Dish_detailID='" + dish.getDish_detailid() + "'";
        }
        if(dish.getParentid() != 0){
            sql += ",parentid='" + dish.getParentid() + "'";
        }
        // The WHERE clause must come after every optional SET piece, because each piece starts
        // with a comma that joins it to the SET list.
        sql += " WHERE id ='" + dish.getId() + "' ";
        SystemParam.TZDBConnection.execSQL(sql, new Object[]{
                String.valueOf(dish.getSortno()),
                String.valueOf(dish.getSortno()),
                String.valueOf(dish.getOrder_time())
        });
    }

    /**
     * Each key that is present adds "column='value'," and the trailing comma is cut off
     * afterwards. Example: {orderid:"7", id:"3"} becomes UPDATE Dish SET orderid='7' where id='3'.
     * A null or empty map runs nothing.
     */
    @Override
    public void updateByMap(Map<String, String> params) {
        String sql = "UPDATE Dish SET ";
        if (params != null && !params.isEmpty()) {
            if (params.get("orderid") != null) {
                sql += " orderid='" + params.get("orderid") + "',";
            }
            if (params.get("tableid") != null) {
                sql += " tableid='" + params.get("tableid") + "',";
            }
            if (params.get("status") != null) {
                sql += " Status='" + params.get("status") + "',";
            }
            if(params.get("comment") != null){
                sql += " comment='" + params.get("comment").replace("'", "''") + "',";
            }
            if (params.get("dish_detailid") != null) {
                // dish_detailid is inserted without quotes, unlike the other values set here.
                sql += " Dish_detailID =" + params.get("dish_detailid") + ",";
            }
            sql = sql.substring(0, sql.length() - 1);//去掉最后一个符号 ，
            // If the map has no id key, concatenation writes the text null into the condition.
            sql += " where id='" + params.get("id") + "'";
            SystemParam.TZDBConnection.execSQL(sql);
        }

    }

    /**
     * Sets Status on every row that matches all of the filter keys given. The update_status key
     * filters on the current status. Example: {status:"2", update_status:"1", orderid:"9"} moves
     * the dishes of order 9 that have status 1 to status 2. If no filter key is given, every row
     * in Dish is updated.
     */
    @Override
    public void updateStatus(Map<String, String> params) {
        String sql = "UPDATE Dish SET ";
        if (params != null && !params.isEmpty()) {
            if (params.get("status") != null) {
                sql += " Status='" + params.get("status") + "',";
            }
            sql = sql.substring(0, sql.length() - 1);//去掉最后一个符号 ，
            // "where 1" is always true, so each optional filter can simply start with " and".
            sql += " where 1";
            if (params.get("id") != null) {
                sql += " and id='" + params.get("id") + "'";
            }
            if(params.get("parentid") != null){
                sql += " and parentid ='" + params.get("parentid") + "'";
            }
            if (params.get("update_status") != null) {
                sql += " and status ='" + params.get("update_status") + "'";
            }
            if (params.get("orderid") != null) {
                sql += " and orderid ='" + params.get("orderid") + "'";
            }
            if (params.get("tableid") != null) {
                sql += " and tableid ='" + params.get("tableid") + "'";
            }
            SystemParam.TZDBConnection.execSQL(sql);
        }
    }

    /**
     * A null or empty map deletes every row in Dish. Otherwise each key present adds one AND
     * condition.
     */
    @Override
    public void delete(Map<String,String> params) {
        String sql = "delete from Dish where 1";
        if(params == null || params.isEmpty()){
            SystemParam.TZDBConnection.execSQL(sql);
            return ;
        }

        if ((params != null) && (params.get("id") != null)) {
            // Values are inserted unquoted except for orderid, so numeric keys must be plain
            // numbers.
            sql +=" and id="+params.get("id");
        }

        if(params != null && params.get("parentid") != null){
            sql +=" and parentid="+params.get("parentid");
        }

        // For ids and recoverDishids the caller supplies the whole parenthesized list, for example
        // (3,4).
        if((params != null) && (params.get("ids") != null)){
            sql += " and id in " +params.get("ids");
        }
        if((params != null) && (params.get("recoverDishids") != null)){
            sql += " and Dish_detailID in " +params.get("recoverDishids");
        }
        if((params != null) && (params.get("dish_detailid") != null)){
            sql += " and Dish_detailID="+ params.get("dish_detailid");
        }
        if((params != null) && (params.get("orderid") != null)){
            sql += " and orderid='"+params.get("orderid")+"'";
        }
        if((params != null) && (params.get("orderids") != null)){
            // Each entry of the orderids list is text in the form orderid-tableid, for example
            // ('9-5','9-6').
            sql += " and (orderid || '-' || tableid) in " +params.get("orderids");
        }
        if((params != null) && (params.get("tableid") != null)){
            sql += " and tableid="+ params.get("tableid");
        }
        if((params != null) && (params.get("status") != null)){
            sql += " and Status="+ params.get("status");
        }
        // For statuses and outstatus the caller passes bare comma-separated values, because this
        // code adds the parentheses.
        if((params != null) && (params.get("statuses") != null)){
            sql += " and Status in ("+ params.get("statuses")+")";
        }
        if((params != null) && (params.get("outstatus") != null)){
            sql += " and Status not in ("+ params.get("outstatus")+")";
        }
        SystemParam.TZDBConnection.execSQL(sql);
    }

    /**
     * Removes every DishNoTable row, with no filter.
     */
    public void deleteNoTableAll() {
        String sql = "delete from DishNoTable";
        SystemParam.TZDBConnection.execSQL(sql);
    }

    public void deleteNoTableAllById(String id) {
        // The id is inserted unquoted.
        String sql = "delete from DishNoTable where id =" + id;
        SystemParam.TZDBConnection.execSQL(sql);
    }

    /**
     * 菜品不绑定餐台，删除时
     * @param detailID
     */
    public void deleteNoTable(String detailID) {
        // Removes only the row with the lowest id among those that have this detail id, so each
        // call takes back one entry. Example: rows 5 and 8 with detail 40 lose row 5 first.
        String sql = "delete from DishNoTable where id = (select min(id) id from DishNoTable where Dish_detailID="+detailID+") ";
        SystemParam.TZDBConnection.execSQL(sql);

    }


    /**
     * Only currentcount is read. Every other field of each returned Dish keeps its default value.
     * No matching rows give an empty list.
     */
    public List<Dish> getDishBeaListNoTableByDetailId(String detailID) {
        List<Dish> dishBeanList = new ArrayList<>();

        String sql ="SELECT currentcount from DishNoTable where Dish_detailID="+detailID;
        Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,null);

        Dish dishBean = null;
        while(cursor.moveToNext()){
            dishBean = new Dish();
            dishBean.setCurrentcount(cursor.getDouble(0));
            dishBeanList.add(dishBean);
        }
        cursor.close();
        return dishBeanList;
    }


    public List<Dish> getDishBeanListNoTable() {
        List<Dish> dishBeanList = new ArrayList<>();

        String sql = "SELECT id,dishName,Dish_detailID, type_id,TableID, orderid, Count, Status, Comment, hasrushed, givingCount ,sortno ,discards,currentcount,order_time,weight,parentid,discountPrice,unitName from DishNoTable where 1";
        // Rows come back sorted by parentid first and then by id.
        sql += " order by parentid, id";
        Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,null);

        Dish dishBean = null;
        // Column indices 0 to 18 follow the order of the select list above.
        while(cursor.moveToNext()){
            dishBean = new Dish();
            dishBean.setId(cursor.getLong(0));
            dishBean.setDish_name(cursor.getString(1));//dishName
            dishBean.setDish_detailid(cursor.getLong(2));
            dishBean.setType_id(cursor.getInt(3));
            dishBean.setTableid(cursor.getInt(4));
            dishBean.setOrderid(cursor.getLong(5));
            dishBean.setCount(cursor.getDouble(6));
            dishBean.setStatus(cursor.getInt(7));
            dishBean.setComment(cursor.getString(8));
            dishBean.setHasrushed(cursor.getInt(9));
            dishBean.setGivingcount(cursor.getDouble(10));
            dishBean.setSortno(cursor.getString(11));
            dishBean.setDiscards(cursor.getDouble(12));
            dishBean.setCurrentcount(cursor.getDouble(13));
            dishBean.setOrder_time(cursor.getString(14));
            dishBean.setWeight(cursor.getDouble(15));
            dishBean.setParentid(cursor.getLong(16));
            dishBean.setDiscountprice(cursor.getDouble(17));
            dishBean.setUnitname(cursor.getString(18));
            dishBeanList.add(dishBean);
        }
        cursor.close();
        return dishBeanList;
    }

    @Override
    public Dish getDishBean(Map<String,String> params) {
        // Every filter key is optional. Only the first row, after sorting by parentid descending,
        // is turned into the result.
        String sql = "SELECT distinct id,Dish_detailID, type_id,TableID, orderid, Count, Status, Comment, hasrushed, givingCount ,sortno ,discards,currentcount,order_time,weight,parentid from Dish where 1";
        if ((params != null) && (params.get("orderid") != null)) {
            sql += " and orderid ='" + params.get("orderid") + "'";
        }
        if ((params != null) && (params.get("dish_detailid") != null)) {
            sql += " and Dish_detailID='" + params.get("dish_detailid") + "'";
        }
        if ((params != null) && (params.get("status") != null)) {
            sql += " and Status=" + params.get("status");
        }
        if ((params != null) && (params.get("tableid") != null)) {
            sql += " and TableID=" + params.get("tableid");
        }
        if ((params != null) && (params.get("id") != null)) {
            sql += " and id='" + params.get("id") + "'";
        }
        sql += " order by parentid desc";
        Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,null);
        // If no row matches, this empty Dish is returned rather than null.
        Dish dishBean = new Dish();
        if(cursor.moveToFirst()){
            try {
                // An exception while reading columns is printed, and the partly filled Dish is
                // still returned. The finally block closes the cursor on this path, and the else
                // branch closes it on the other.
                dishBean = new Dish();
                dishBean.setId(cursor.getLong(0));
                dishBean.setDish_detailid(cursor.getLong(1));
                dishBean.setType_id(cursor.getInt(2));
                dishBean.setTableid(cursor.getInt(3));
                dishBean.setOrderid(cursor.getLong(4));
                dishBean.setCount(cursor.getDouble(5));
                dishBean.setStatus(cursor.getInt(6));
                dishBean.setComment(cursor.getString(7));
                dishBean.setHasrushed(cursor.getInt(8));
                dishBean.setGivingcount(cursor.getDouble(9));
                dishBean.setSortno(cursor.getString(10));
                dishBean.setDiscards(cursor.getDouble(11));
                dishBean.setCurrentcount(cursor.getDouble(12));
                dishBean.setOrder_time(cursor.getString(13));
                dishBean.setWeight(cursor.getDouble(14));
                dishBean.setParentid(cursor.getLong(15));
            }catch(Exception ex){
                ex.printStackTrace();
            }finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return dishBean;
    }

    @Override
    public List<Dish> getDishBeans(Map<String, String> params) {
        List<Dish> dishBeanList = new ArrayList<>();
        // name, current price, special sign, unit name and pricing flag come from dish_detail, so
        // price is the catalogue's current price, not the Dish.price column. The left join to
        // Printer_Relationt_Map keeps dishes that have no printer mapping. Because only dish
        // columns are selected, distinct merges the repeated rows made when a dish maps to several
        // printers.
        String sql ="SELECT distinct t.id,t.givingCount,t1.dish_name,t.Dish_detailID, t.type_id, t.TableID, t.orderid, t.Count, "
                + "t.Status, t.Comment, t.hasrushed, t1.currentprice as price, t.adjustPrice, t.discountPrice, "
                + "t.sortno, t.discards, t.currentcount, t.order_time ,t1.special_sign ,t1.UnitName,t.weight ,t.parentid,t1.isPricing,t.tablename"
                + " FROM dish t left join dish_detail t1 on t1.id=t.Dish_detailid "
                + "left join Printer_Relationt_Map t2 on t2.item_id=t.Dish_detailID where 1 ";
        if ((params != null) && (params.get("orderid") != null)) {
            sql += " and t.orderid ='" + params.get("orderid") + "'";
        }
        if ((params != null) && (params.get("dish_detailid") != null)) {
            sql += " and t.Dish_detailID=" + params.get("dish_detailid");
        }
        if ((params != null) && (params.get("status") != null)) {
            sql += " and t.Status=" + params.get("status");
        }
        // Expects a parenthesized list of 'orderid-tableid' texts, the same form used by delete.
        if ((params != null) && (params.get("orderid_tableides") != null)) {
            sql += " and (orderid || '-' || tableid) in " + params.get("orderid_tableides");
        }
        if ((params != null) && (params.get("statuses") != null)) {
            // Here statuses must include its own parentheses, unlike in delete, where the code
            // adds them.
            sql += " and t.Status in " + params.get("statuses");
        }
        if ((params != null) && (params.get("outstatus") != null)) {
            sql += " and t.Status not in (" + params.get("outstatus") + ")";
        }
        if ((params != null) && (params.get("tableid") != null)) {
            sql += " and t.tableid=" + params.get("tableid");
        }
        if ((params != null) && (params.get("id") != null)) {
            sql += " and t.id=" + params.get("id");
        }
        if((params != null) && (params.get("parentid") != null)){
            sql+=" and parentid ='"+params.get("parentid")+"'";
        }
        if((params != null)&&(params.get("ids") != null)) {
            sql +=" and t.id in "+params.get("ids") ;
        }
        if((params != null)&&(params.get("type_id") != null)) {
            sql +=" and t.type_id in "+params.get("type_id") ;
        }
        // Only the presence of no_type_id matters. Its value is ignored, and it excludes type_id
        // 2.
        if((params != null)&&(params.get("no_type_id") != null)) {
            sql +=" and type_id != 2 " ;
        }
        if((params != null)&&(params.get("type_id") != null)) {
            sql +=" and t.type_id in "+params.get("type_id") ;
        }
        // Filtering on t2.print_id keeps only dishes mapped to that printer.
        if((params != null)&&(params.get("print_id") != null)) {
            sql +=" and t2.print_id = "+params.get("print_id") ;
        }
        sql += " order by t.sortno";

        Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
        Dish dish = null;
        // Column indices 0 to 23 follow the select list. A dish with no dish_detail row reads null
        // name and unit, and 0 for price.
        while (cursor.moveToNext()) {
            dish = new Dish();
            dish.setId(cursor.getLong(0));
            dish.setGivingcount(cursor.getDouble(1));
            dish.setDish_name(cursor.getString(2));
            dish.setDish_detailid(cursor.getLong(3));
            dish.setType_id(cursor.getInt(4));
            dish.setTableid(cursor.getInt(5));
            dish.setOrderid(cursor.getLong(6));
            dish.setCount(cursor.getDouble(7));
            dish.setStatus(cursor.getInt(8));
            dish.setComment(cursor.getString(9));
            dish.setHasrushed(cursor.getInt(10));
            dish.setPrice(cursor.getDouble(11));
            dish.setAdjustprice(cursor.getDouble(12));
            dish.setDiscountprice(cursor.getDouble(13));
            dish.setSortno(cursor.getString(14));
            dish.setDiscards(cursor.getDouble(15));
            dish.setCurrentcount(cursor.getDouble(16));
            dish.setOrder_time(cursor.getString(17));
            dish.setSpecial_sign(cursor.getInt(18));
            dish.setUnitname(cursor.getString(19));
            dish.setWeight(cursor.getDouble(20));
            dish.setParentid(cursor.getLong(21));
            dish.setIspricing(cursor.getInt(22));
            dish.setTablename(cursor.getString(23));

            dishBeanList.add(dish);
        }
        cursor.close();
        return dishBeanList;
    }

    @Override
    public List<Dish> getDishBeans2(Map<String, String> params) {

        List<Dish> dishBeanList = new ArrayList<Dish>();
        // Rows with the same detail id, table and order are merged into one. Count is summed, and
        // Comment, price and hasrushed take their maximum. givingCount, order_time, special_sign
        // and weight come from a single row of the group. sortno is always 0. Example: two rows of
        // detail 40 in table 5 and order 9, with Count 1 and 2, give one Dish with Count 3.
        String sql ="select Dish_detailID,type_id,TableID,orderid,sum(Count) as Count, max(Comment) as comment " +
                ", max(t1.CurrentPrice) as price, max(t.hasrushed) as hasrushed, givingCount, 0 as sortno" +
                ", order_time ,t1.special_sign ,weight FROM dish t LEFT JOIN dish_detail t1 ON t.Dish_detailID = t1.id where 1 ";
        if ((params != null) && (params.get("orderid") != null)) {
            sql += " and orderid ='" + params.get("orderid") + "'";
        }
        if ((params != null) && (params.get("dish_detailid") != null)) {
            sql += " and Dish_detailID=" + params.get("dish_detailid");
        }
        if ((params != null) && (params.get("status") != null)) {
            sql += " and t.Status=" + params.get("status");
        }
        if ((params != null) && (params.get("statuses") != null)) {
            // Here the code adds the parentheses, so statuses is passed as bare comma-separated
            // values.
            sql += " and t.Status in (" + params.get("statuses") + ")";
        }
        if ((params != null) && (params.get("outstatus") != null)) {
            sql += " and t.Status not in (" + params.get("outstatus") + ")";
        }
        if ((params != null) && (params.get("tableid") != null)) {
            sql += " and tableid=" + params.get("tableid");
        }
        sql += " group by Dish_detailID,TableID,orderid";


        Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
        Dish dish = null;
        while (cursor.moveToNext()) {
            dish = new Dish();
            dish.setDish_detailid(cursor.getLong(0));
            dish.setType_id(cursor.getInt(1));
            dish.setTableid(cursor.getInt(2));
            dish.setOrderid(cursor.getLong(3));
            dish.setCount(cursor.getDouble(4));
            // Status is set to 1 on every result, whatever the stored rows hold.
            dish.setStatus(1);
            dish.setComment(cursor.getString(5));
            dish.setPrice(cursor.getDouble(6));
            dish.setHasrushed(cursor.getInt(7));
            dish.setGivingcount(cursor.getDouble(8));
            dish.setSortno(cursor.getString(9));
            dish.setOrder_time(cursor.getString(10));
            dish.setSpecial_sign(cursor.getInt(11));
            dish.setWeight(cursor.getDouble(12));
            dishBeanList.add(dish);
        }
     cursor.close();
        return dishBeanList;
    }

    @Override
    public double getDishCountByStatus(Map<String, String> params) {
        // currentCount is summed per group (detail, table, order), and the loop below adds the
        // group sums together. The total is therefore the sum over all matching rows. Here
        // statuses must carry its own parentheses.
        String sql ="select sum(t.currentCount) as Count FROM dish t where 1 ";
        if ((params != null) && (params.get("orderid") != null)) {
            sql += " and t.orderid ='" + params.get("orderid") + "'";
        }
        if ((params != null) && (params.get("dish_detailid") != null)) {
            sql += " and t.Dish_detailID=" + params.get("dish_detailid");
        }
        if ((params != null) && (params.get("status") != null)) {
            sql += " and t.Status=" + params.get("status");
        }
        if ((params != null) && (params.get("statuses") != null)) {
            sql += " and t.Status in " + params.get("statuses");
        }
        if ((params != null) && (params.get("outstatus") != null)) {
            sql += " and t.Status not in (" + params.get("outstatus") + ")";
        }
        if ((params != null) && (params.get("tableid") != null)) {
            sql += " and t.tableid=" + params.get("tableid");
        }
        sql += " group by t.Dish_detailID,t.TableID,t.orderid";

        Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql,null);
        double num = 0;
        // No matching rows give 0. Any exception while reading also closes the cursor and returns
        // 0.
        try {
            while (cursor.moveToNext()) {
                num += cursor.getDouble(0);
            }
        }catch (Exception e){
            cursor.close();
            return 0;
        }
        cursor.close();
        return num;
    }

    @Override
    public List<Dish> getChildDishList(Map<String,String> params){
        List<Dish> dishBeanList = new ArrayList<Dish>();
        // Reads the same columns as getDishBeans up to parentid, but without isPricing or
        // tablename, without the printer join, and without distinct. Rows are sorted by id, so the
        // children of a parentid come back in the order they were inserted.
        String sql = "SELECT t.id,t.givingCount,t1.dish_name,t.Dish_detailID, t.type_id, t.TableID, t.orderid, t.Count, "
                + "t.Status, t.Comment, t.hasrushed, t1.currentprice as price, t.adjustPrice, t.discountPrice, "
                + "t.sortno, t.discards, t.currentcount, t.order_time ,t1.special_sign ,t1.UnitName,t.weight ,t.parentid"
                + " FROM dish t left join dish_detail t1 on t1.id=t.Dish_detailid where 1 ";
        if (params != null)  {
            if (params.get("orderid") != null) {
                sql += " and t.orderid ='" + params.get("orderid") + "'";
            }
            if (params.get("dish_detailid") != null) {
                sql += " and t.Dish_detailID=" + params.get("dish_detailid");
            }
            if (params.get("status") != null) {
                sql += " and t.Status=" + params.get("status");
            }
            if (params.get("orderids") != null) {
                sql += " and (orderid || '-' || tableid) in " + params.get("orderids");
            }
            if (params.get("statuses") != null) {
                sql += " and t.Status in " + params.get("statuses");
            }
            if (params.get("outstatus") != null) {
                sql += " and t.Status not in (" + params.get("outstatus") + ")";
            }
            if (params.get("tableid") != null) {
                sql += " and t.tableid=" + params.get("tableid");
            }
            if (params.get("id") != null) {
                sql += " and t.id=" + params.get("id");
            }
            if(params.get("parentid") != null){
                // parentid is compared unquoted here, while getDishBeans quotes it.
                sql += " and t.parentid="+params.get("parentid");
            }
        }
        sql += " order by t.id";

        Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
        Dish dish = null;
        // Column indices 0 to 21 follow the select list.
        while (cursor.moveToNext()) {
            dish = new Dish();
            dish.setId(cursor.getLong(0));
            dish.setGivingcount(cursor.getDouble(1));
            dish.setDish_name(cursor.getString(2));
            dish.setDish_detailid(cursor.getLong(3));
            dish.setType_id(cursor.getInt(4));
            dish.setTableid(cursor.getInt(5));
            dish.setOrderid(cursor.getLong(6));
            dish.setCount(cursor.getDouble(7));
            dish.setStatus(cursor.getInt(8));
            dish.setComment(cursor.getString(9));
            dish.setHasrushed(cursor.getInt(10));
            dish.setPrice(cursor.getDouble(11));
            dish.setAdjustprice(cursor.getDouble(12));
            dish.setDiscountprice(cursor.getDouble(13));
            dish.setSortno(cursor.getString(14));
            dish.setDiscards(cursor.getDouble(15));
            dish.setCurrentcount(cursor.getDouble(16));
            dish.setOrder_time(cursor.getString(17));
            dish.setSpecial_sign(cursor.getInt(18));
            dish.setUnitname(cursor.getString(19));
            dish.setWeight(cursor.getDouble(20));
            dish.setParentid(cursor.getLong(21));
            dishBeanList.add(dish);
        }
        cursor.close();
        return dishBeanList;
    }

    @Override
    public List<Dish> getDishBeansByPrinter(Map<String, String> params) {
        List<Dish> dishBeanList = new ArrayList<>();
        // The condition t2.relationt_type = 0 drops every dish that has no mapping row of type 0,
        // so only dishes tied to a printer are returned. distinct merges duplicates when a dish
        // matches more than one mapping.
        String sql = "SELECT distinct t.id,t.givingCount,t1.dish_name,t.Dish_detailID, t.type_id, t.TableID, t.orderid, t.Count,"
                + "t.Status, t.Comment, t.hasrushed,t1.currentprice as price, t.adjustPrice, t.discountPrice, "
                + "t.sortno, t.discards, t.currentcount, t.order_time,t1.special_sign ,t1.UnitName,t.weight,t.parentid,t1.isPricing,t.tablename"
                + " FROM dish t left join dish_detail t1 on t1.id=t.Dish_detailid "
                + " left join Printer_Relationt_Map t2 on t1.id=t2.item_id "
                + " left join Printer_info t3 on t2.print_id=t3.id "
                + " where t2.relationt_type = 0";
        if ((params != null) && (params.get("ids") != null)) {
            sql += " and t.id in " + params.get("ids");
        }
        if ((params != null) && (params.get("ids2") != null)) {
            // ids2 filters on detail ids, while ids filters on row ids. Both need a parenthesized
            // list.
            sql += " and t.Dish_detailID in " + params.get("ids2");
        }
        if ((params != null) && (params.get("statuses") != null)) {
            sql += " and t.Status in " + params.get("statuses");
        }
        if ((params != null) && (params.get("order_id") != null)) {
            // This method reads the key order_id, not orderid. SQLite accepts == as equality, and
            // the value is compared unquoted.
            sql += " and t.orderid == " + params.get("order_id");
        }
        if((params != null) && (params.get("tableid") != null)){
            sql+=" and t.tableid="+params.get("tableid");
        }

        sql += " order by t.sortno";
        Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
        Dish dishBean = null;
        // Column indices 0 to 23 follow the same layout as getDishBeans.
        while (cursor.moveToNext()) {
            dishBean = new Dish();
            dishBean.setId(cursor.getLong(0));
            dishBean.setGivingcount(cursor.getDouble(1));
            dishBean.setDish_name(cursor.getString(2));
            dishBean.setDish_detailid(cursor.getLong(3));
            dishBean.setType_id(cursor.getInt(4));
            dishBean.setTableid(cursor.getInt(5));
            dishBean.setOrderid(cursor.getLong(6));
            dishBean.setCount(cursor.getDouble(7));
            dishBean.setStatus(cursor.getInt(8));
            dishBean.setComment(cursor.getString(9));
            dishBean.setHasrushed(cursor.getInt(10));
            dishBean.setPrice(cursor.getDouble(11));
            dishBean.setAdjustprice(cursor.getDouble(12));
            dishBean.setDiscountprice(cursor.getDouble(13));
            dishBean.setSortno(cursor.getString(14));
            dishBean.setDiscards(cursor.getDouble(15));
            dishBean.setCurrentcount(cursor.getDouble(16));
            dishBean.setOrder_time(cursor.getString(17));
            dishBean.setSpecial_sign(cursor.getInt(18));
            dishBean.setUnitname(cursor.getString(19));
            dishBean.setWeight(cursor.getDouble(20));
            dishBean.setParentid(cursor.getLong(21));
            dishBean.setIspricing(cursor.getInt(22));
            dishBean.setTablename(cursor.getString(23));
            dishBeanList.add(dishBean);
        }
       cursor.close();
        return dishBeanList;
    }
}

/*
 * Stores account-to-table links in Account_Table_Map through the shared
 * SystemParam.TZDBConnection: insert binds one link per call by position, and delete wipes the
 * whole table.
 */
package com.lornerix.manage.dao.impl;

import com.lornerix.manage.dao.IAccount_Table_mapDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Account_Table_Map;

public class Account_Table_mapDao implements IAccount_Table_mapDao {

    @Override
    public void insert(Account_Table_Map account_Table_Map) {
        String sql = "INSERT INTO Account_Table_Map (account_id,table_id,update_time) VALUES (?,?,?)";
        Object[] integralDetail = new Object[]{account_Table_Map.getAccount_id(),
                account_Table_Map.getTable_id(), account_Table_Map.getUpdate_time()};
        SystemParam.TZDBConnection.execSQL(sql, integralDetail);
    }

    @Override
    public void update(Account_Table_Map account_Table_Map) {

    }

    @Override
    public void delete() {
        // WHERE 1 holds for every row, so this clears all links at once rather than one account's.
        String sql = "DELETE FROM Account_Table_Map where 1";
        SystemParam.TZDBConnection.execSQL(sql);
    }
}

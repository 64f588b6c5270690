/*
 * Data access contract for Account_Table_Map that allows insert and update of one entity, plus a
 * delete with no arguments.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Account_Table_Map;

public interface IAccount_Table_mapDao {

	public void insert(Account_Table_Map entity);

	public void delete();

	public void update(Account_Table_Map table_Map);
}

/*
 * Store_Info contract whose methods take no parameters: a whole-record read, three String field
 * reads, insert and delete.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Store_Info;

public interface IStoreInfoDao {

	public void insert(Store_Info info);

	public void delete();

	public Store_Info getStrore_Info();

	public String getStoreName();

	public String getAdvertisingwords1();

	public String getAdvertisingwords2();

}

/*
 * Serializable link between one account ID and one table ID; both are primitive longs, so an unset
 * ID reads as 0.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 账号桌位关联
 */
public class Account_Table_Map extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private long account_id;//账号ID
	private long table_id;//桌位ID

	public long getAccount_id() {
		return account_id;
	}

	public long getTable_id() {
		return table_id;
	}
}

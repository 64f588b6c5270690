/*
 * Data access contract for Membership_Card that allows only insert and a delete with no arguments.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Membership_Card;

public interface IMemberShip_CardDao {

	public void insert(Membership_Card card);

	public void delete();

}

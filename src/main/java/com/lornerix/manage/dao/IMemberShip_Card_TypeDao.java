/*
 * Data access contract for Membershipr_Card_Type that allows insert, a delete with no arguments,
 * and a single lookup that takes a string map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Membershipr_Card_Type;

import java.util.Map;

public interface IMemberShip_Card_TypeDao {

	public void insert(Membershipr_Card_Type entity);

	public void delete();

	public Membershipr_Card_Type getMembershipr_Card_Type(Map<String, String> map);
}

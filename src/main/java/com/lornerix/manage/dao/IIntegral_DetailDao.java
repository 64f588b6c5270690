/*
 * Data access contract for Integral_Detail that allows insert, a delete with no arguments, and a
 * single-record lookup that takes a string map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Integral_Detail;

import java.util.Map;

public interface IIntegral_DetailDao {

	public void insert(Integral_Detail integral);

	public void delete();

	public Integral_Detail getIntegral_Detail(Map<String, String> map);

}

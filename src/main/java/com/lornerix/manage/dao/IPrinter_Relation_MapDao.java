/*
 * Write-only contract for Printer_Relationt_Map, with insert and a map-driven delete and no query
 * method.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Printer_Relationt_Map;

import java.util.Map;

public interface IPrinter_Relation_MapDao {

	public void insert(Printer_Relationt_Map relationt_Map);

	public void delete(Map<String, String> maps);

}

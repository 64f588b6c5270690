/*
 * Data access contract for Printer_Info that allows insert, a map-driven delete, and a list query
 * that takes a string map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Printer_Info;

import java.util.List;
import java.util.Map;

public interface IPrinter_infoDao {

	public void insert(Printer_Info info);

	public List<Printer_Info> getPrinterInfos(Map<String, String> map);

	public void delete(Map<String, String> maps);

}

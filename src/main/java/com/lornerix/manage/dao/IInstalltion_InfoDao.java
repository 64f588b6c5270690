/*
 * Data access contract for Installtion_Info that allows insert, a map-driven delete, single and
 * list lookups, and a status update.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Installtion_Info;

import java.util.List;
import java.util.Map;

public interface IInstalltion_InfoDao {
	public void insert(Installtion_Info installtion);

	public void delete(Map<String, String> maps);

	public Installtion_Info getInstalltionInfo(Map<String, String> params);

	public List<Installtion_Info> getInstalltionInfoList();

	/**
	 * Takes the id as a String and the new status as an int.
	 */
	public void updateBypadid(String Padid, int status);
}

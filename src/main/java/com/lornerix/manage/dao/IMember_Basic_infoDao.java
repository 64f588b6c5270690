/*
 * Data access contract for Member_Basic_Info that allows batch insert, update, a delete with no
 * arguments, and two queries.
 */
package com.lornerix.manage.dao;

import com.lornerix.util.Member_Company;
import com.gartezo.tz.manage.domain.Member_Basic_Info;

import java.util.List;
import java.util.Map;

public interface IMember_Basic_infoDao {

	/**
	 * Takes a whole List, so callers insert a batch instead of a single entity.
	 */
	public void insert(List<Member_Basic_Info> memberList);

	public void delete();

	/**
	 * Returns Member_Company rather than Member_Basic_Info.
	 */
	public List<Member_Company> getMember_Basic_Infos(Map<String, String> map);

	public void update(Member_Basic_Info info);

	public List<Member_Company> getMember_Basic_Infos2(Map<String, String> map);
}

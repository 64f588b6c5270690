/*
 * Data access contract for Supplementary_Member that allows batch insert, a delete with no
 * arguments, and a list query that takes a string map.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Supplementary_Member;

import java.util.List;
import java.util.Map;

public interface ISupplementary_MemberDao {

	/**
	 * Takes a whole List, so members are inserted as a batch.
	 */
	public void insert(List<Supplementary_Member> supp_member);

	public void delete();

	public List<Supplementary_Member> getSupplementary_Members(Map<String, String> map);
}

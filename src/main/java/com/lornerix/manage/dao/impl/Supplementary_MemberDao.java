/*
 * Keeps supplementary member records in the Supplementary_Member table through
 * SystemParam.TZDBConnection. insert adds rows from a list, delete clears the table, and
 * getSupplementary_Members returns the active rows for one member.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.ISupplementary_MemberDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Supplementary_Member;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Supplementary_MemberDao implements ISupplementary_MemberDao{

	
	/**
	 * Runs one insert per list element, in list order; an empty list writes nothing.
	 */
	@Override
	public void insert(List<Supplementary_Member> supplementaryMember_list) {
		for (int i = 0; i < supplementaryMember_list.size(); i++) {
			String insertSql = "insert into Supplementary_Member("
					+ "supplementary_id,"
					+ "member_id,"
					+ "name,"
					+ "status,del) "
					+ "values(?,?,?,?,?)";

			SystemParam.TZDBConnection.execSQL(insertSql, new Object[] {
					supplementaryMember_list.get(i).getSupplementary_id(),
					supplementaryMember_list.get(i).getMember_id(),
					supplementaryMember_list.get(i).getName(),
					supplementaryMember_list.get(i).getStatus(),
					supplementaryMember_list.get(i).getDel()});

		}
	}
	
	@Override
	public void delete() {
		// WHERE 1 matches every row, so the whole table is cleared.
		String delSql = "DELETE FROM Supplementary_Member WHERE 1 ";
		SystemParam.TZDBConnection.execSQL(delSql);
	}
	
	@Override
	public List<Supplementary_Member> getSupplementary_Members(Map<String, String> mm){
		// Only rows with status 0 and del 0 are returned, and only for the member_id key of mm,
		// which must not be null. Without that key, the always-false 1=2 makes the result empty
		// rather than listing every member. Only the first four selected columns are copied into
		// each object.
		List<Supplementary_Member> smlist=new ArrayList<Supplementary_Member>();
		String sql = "SELECT supplementary_id,member_id,name,status,create_time,id_card,phone,del FROM Supplementary_Member WHERE 1 "
				+ "and status=0 and del=0";
		String[] args = null;
		if (mm.get("member_id") != null) {
			sql = sql + " and member_id=?";
			args = new String[] { mm.get("member_id") };
		}else{
			sql = sql + " and 1=2 ";
		}
		Cursor cursor_ = SystemParam.TZDBConnection.rawQuery(sql, args);
		while (cursor_.moveToNext()) {
			Supplementary_Member supplementary_member=new Supplementary_Member();
			supplementary_member.setSupplementary_id(Long.valueOf(cursor_.getString(0)));
			supplementary_member.setMember_id(Long.valueOf(cursor_.getString(1)));
			supplementary_member.setName(cursor_.getString(2));
			supplementary_member.setStatus(cursor_.getInt(3));
			smlist.add(supplementary_member);
		}
		cursor_.close();
		return smlist;
	}

}

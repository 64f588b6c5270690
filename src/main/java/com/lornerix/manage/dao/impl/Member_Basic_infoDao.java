/*
 * Maintains member records in Member_Basic_info through SystemParam.TZDBConnection. insert writes
 * each member of a list with its own INSERT, delete clears the table, and update changes the
 * identity card and mobile phone of one member. Two readers return members with status 0 and del 0
 * as Member_Company objects, and the second also attaches each member's active card numbers and
 * allows filtering by member_id.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IMember_Basic_infoDao;
import com.lornerix.util.Member_Company;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Member_Basic_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Member_Basic_infoDao implements IMember_Basic_infoDao {

	@Override
	public void insert(List<Member_Basic_Info> basic_Infos) {
		
		// Each member is inserted by a separate statement, so an empty list writes nothing.
		for(Member_Basic_Info basic_Info : basic_Infos){
			
			String sql = "insert into Member_Basic_Info(member_id,type_id,sex,member_name,company_name,"
					+ "address,micro_letter,zip_code,id_card,phone,mobile_phone,status,del) "
					+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
			SystemParam.TZDBConnection.execSQL(sql, new Object[]{basic_Info.getMember_id(),basic_Info.getType_id(),
					basic_Info.getSex(),basic_Info.getMember_name(),basic_Info.getCompany_name(),
					basic_Info.getAddress(),basic_Info.getMicro_letter(),basic_Info.getZip_code(),
					basic_Info.getId_card(),basic_Info.getPhone(),basic_Info.getMobile_phone(),
					basic_Info.getStatus(),basic_Info.getDel()});
		}
	}
	
	
	@Override
	public void delete() {

		String sql = "DELETE FROM Member_Basic_info WHERE 1 ";
		SystemParam.TZDBConnection.execSQL(sql);
	}

	/**
	 * The map is not used, and only members with status 0 and del 0 are returned.
	 */
	@Override
	public List<Member_Company> getMember_Basic_Infos(Map<String, String> map) {

		List<Member_Company> basic_Infos = new ArrayList<Member_Company>();

		// Nineteen columns are selected, but only the first twelve, up to mobile_phone, are copied
		// into each object.
		String sql = "SELECT member_id,type_id,sex,member_name,company_name,"
				+ "address,micro_letter,zip_code,id_card,email,"
				+ "phone,mobile_phone,qq,coment,status,create_time,del,del_time,Consmption_status "
				+ "FROM Member_Basic_info WHERE 1  and status=0 and del=0";

		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);

		while (cursor.moveToNext()) {

			Member_Company basic_Info = new Member_Company();

			basic_Info.setMember_id(cursor.getLong(0));
			basic_Info.setType_id(cursor.getInt(1));
			basic_Info.setSex(cursor.getInt(2));
			basic_Info.setMember_name(cursor.getString(3));
			basic_Info.setCompany_name(cursor.getString(4));
			basic_Info.setAddress(cursor.getString(5));
			basic_Info.setMicro_letter(cursor.getString(6));
			basic_Info.setZip_code(cursor.getString(7));
			basic_Info.setId_card(cursor.getString(8));
			basic_Info.setEmail(cursor.getString(9));
			basic_Info.setPhone(cursor.getString(10));
			basic_Info.setMobile_phone(cursor.getString(11));

			basic_Infos.add(basic_Info);
		}

		cursor.close();

		return basic_Infos;
	}
	
	@Override
	public List<Member_Company> getMember_Basic_Infos2(Map<String, String> map) {

		List<Member_Company> basic_Infos = new ArrayList<Member_Company>();

		// card_number collects the member's active cards, comma separated
		String sql = "SELECT t.member_id,t.type_id,t.sex,t.member_name,t.company_name,"
				+ "t.address,t.micro_letter,t.zip_code,t.id_card,t.email,"
				+ "t.phone,t.mobile_phone, (SELECT GROUP_CONCAT(k.card_number) from membership_card k where k.member_id=t.member_id"
				+ " and k.status=1 and k.card_status=1) as card_number "
				+ "FROM Member_Basic_info t WHERE 1  and t.status=0 and t.del=0";

		String[] selectionArgs = null;

		// The map must not be null. When it holds a member_id, the result narrows to that member,
		// and the id is bound as a string parameter.
		if (map.get("member_id") != null) {

			sql += " and t.member_id=?";
			selectionArgs = new String[]{map.get("member_id")};
		}
		// selectionArgs stays null when no member_id is given, which rawQuery accepts for a query
		// without placeholders.
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, selectionArgs);
		while (cursor.moveToNext()) {

			Member_Company basic_Info = new Member_Company();
			basic_Info.setMember_id(cursor.getLong(0));
			basic_Info.setType_id(cursor.getInt(1));
			basic_Info.setSex(cursor.getInt(2));
			basic_Info.setMember_name(cursor.getString(3));
			basic_Info.setCompany_name(cursor.getString(4));
			basic_Info.setAddress(cursor.getString(5));
			basic_Info.setMicro_letter(cursor.getString(6));
			basic_Info.setZip_code(cursor.getString(7));
			basic_Info.setId_card(cursor.getString(8));
			basic_Info.setEmail(cursor.getString(9));
			basic_Info.setPhone(cursor.getString(10));
			basic_Info.setMobile_phone(cursor.getString(11));
			// GROUP_CONCAT over no matching cards yields NULL, so a member without a card having
			// status 1 and card_status 1 gets a null card_number. Several such cards give text
			// such as "1001,1002".
			basic_Info.setCard_number(cursor.getString(12));

			basic_Infos.add(basic_Info);
		}

		cursor.close();

		return basic_Infos;
	}
	
	@Override
	public void update(Member_Basic_Info member_Basic_Info) {

		// Only id_card and mobile_phone are changed. The member_id key is bound as its string
		// form, and a member_id matching no row changes nothing.
		String sql = "UPDATE Member_Basic_info SET id_card=?, mobile_phone=?";

		sql += " WHERE member_id =? ";

		SystemParam.TZDBConnection.execSQL(sql,
				new Object[]{member_Basic_Info.getId_card(), member_Basic_Info.getMobile_phone(),
						String.valueOf(member_Basic_Info.getMember_id())});
	}
}

/*
 * Keeps membership card types in the Membershipr_Card_Type table through
 * SystemParam.TZDBConnection. insert stores nineteen bound values in column order, and delete
 * removes all rows. getMembershipr_Card_Type reads back three settings from the first row:
 * super_card, integral_than and amount_than.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IMemberShip_Card_TypeDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Membershipr_Card_Type;

import java.util.Map;

public class MemberShip_Card_TypeDao implements IMemberShip_Card_TypeDao {
	
	@Override
	public void insert(Membershipr_Card_Type membershipr_Card_Type) {
		
		String sql = "INSERT INTO Membershipr_Card_Type "
				+ "(member_card_type_id,"
				+ "super_card,"
				+ "upgrade_integration,"
				+ "card_type_name,"
				+ "preferential_type,"
				+ "discount,"
				+ "allow_forced_sale,"
				+ "must_input_password,"
				+ "deposit,"
				+ "top_up_amount,"
				+ "giving_amount,"
				+ "giving_integral,"
				+ "integral_than,"
				+ "amount_than,"
				+ "consumption_amount,"
				+ "exchange_quota,"
				+ "type_id,"
				+ "is_made_card,"
				+ "Integral_effective_date) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		// The nineteen getters must follow the column list above, one per placeholder, in the same
		// order.
		Object[] membershiprCard_Type = {
				membershipr_Card_Type.getMember_card_type_id(),
				membershipr_Card_Type.getSuper_card(),
				membershipr_Card_Type.getUpgrade_integration(),
				membershipr_Card_Type.getCard_type_name(),
				membershipr_Card_Type.getPreferential_type(),
				membershipr_Card_Type.getDiscount(),
				membershipr_Card_Type.getAllow_forced_sale(),
				membershipr_Card_Type.getMust_input_password(),
				membershipr_Card_Type.getDeposit(),
				membershipr_Card_Type.getTop_up_amount(),
				membershipr_Card_Type.getGiving_amount(),
				membershipr_Card_Type.getGiving_integral(),
				membershipr_Card_Type.getIntegral_than(),
				membershipr_Card_Type.getAmount_than(),
				membershipr_Card_Type.getConsumption_amount(),
				membershipr_Card_Type.getExchange_quota(),
				membershipr_Card_Type.getType_id(),
				membershipr_Card_Type.getIs_made_card(),
				membershipr_Card_Type.getIntegral_effective_date()};
		
		SystemParam.TZDBConnection.execSQL(sql, membershiprCard_Type);
	}
	
	@Override
	public void delete() {

		String sql = "DELETE FROM Membershipr_Card_Type ";
		SystemParam.TZDBConnection.execSQL(sql);
	}

	/**
	 * The map is ignored and only the first row is read, and every other field of the returned
	 * object keeps its default.
	 */
	@Override
	public Membershipr_Card_Type getMembershipr_Card_Type(Map<String, String> map) {

		Membershipr_Card_Type membershipr_Card_Type = new Membershipr_Card_Type();
		
		String sql = "select super_card ,integral_than,amount_than from Membershipr_Card_Type";
		
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
		
		// The result of moveToFirst is not checked. On an empty table the first getString throws,
		// the exception is printed, and the object comes back with default values.
		cursor.moveToFirst();
		
		try {
			
			membershipr_Card_Type.setSuper_card(cursor.getString(0));
			// integral_than is read as a double, while amount_than is read as an int.
			membershipr_Card_Type.setIntegral_than(cursor.getDouble(1));
			membershipr_Card_Type.setAmount_than(cursor.getInt(2));
			
			cursor.close();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor on both paths, including the exception path,
			// where the close inside the try is skipped.
			cursor.close();
		}
		
		return membershipr_Card_Type;
	}
}

/*
 * Saves membership cards into the Membership_Card table and clears it, both through
 * SystemParam.TZDBConnection. insert binds fourteen values as parameters, and their array order
 * has to match the column list because binding is by position, not by name.
 */
package com.lornerix.manage.dao.impl;

import com.lornerix.manage.dao.IMemberShip_CardDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Membership_Card;

public class MemberShip_CardDao implements IMemberShip_CardDao {

	@Override
	public void insert(Membership_Card membership_Card) {
		
		String sql = "INSERT INTO Membership_Card "
				+ "(member_card_id,"
				+ "super_card,"
				+ "member_id,"
				+ "card_number,"
				+ "balance_amount,"
				+ "create_data,"
				+ "top_up_amount,"
				+ "receivable_amount,"
				+ "receive_date,"
				+ "valid_date,"
				+ "status,"
				+ "card_status,"
				+ "integrat_quantity,"
				+ "cancellation_reason) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		Object[] membership_Card_tem = {
				membership_Card.getMember_card_id(),
				membership_Card.getSuper_card(),
				membership_Card.getMember_id(),
				membership_Card.getCard_number(),
				membership_Card.getBalance_amount(),
				membership_Card.getCreate_data(),
				membership_Card.getTop_up_amount(),
				membership_Card.getReceivable_amount(),
				membership_Card.getReceive_date(),
				membership_Card.getValid_date(),
				membership_Card.getStatus(),
				membership_Card.getCard_status(),
				membership_Card.getIntegral_than(),
				membership_Card.getCancellation_reason()};
		
		// The shared connection is neither opened nor closed here, so it must already be open when
		// insert runs.
		SystemParam.TZDBConnection.execSQL(sql, membership_Card_tem);
	}
	
	@Override
	public void delete() {

		// With no WHERE clause, every card row is removed.
		String sql = "DELETE FROM Membership_Card ";
		SystemParam.TZDBConnection.execSQL(sql);
	}

}

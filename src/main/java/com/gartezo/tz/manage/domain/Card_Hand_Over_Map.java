/*
 * Links one hand-over record to one card operation by their long ids, plus the inherited store id
 * and update time. Unlike most of its sibling beans, it is not Serializable.
 */
package com.gartezo.tz.manage.domain;

public class Card_Hand_Over_Map extends BaseDomain {
	private long hand_over_id;
	private long card_operation_id;
	public long getHand_over_id() {
		return hand_over_id;
	}
	public void setHand_over_id(long hand_over_id) {
		this.hand_over_id = hand_over_id;
	}
	public long getCard_operation_id() {
		return card_operation_id;
	}
	public void setCard_operation_id(long card_operation_id) {
		this.card_operation_id = card_operation_id;
	}
	
}

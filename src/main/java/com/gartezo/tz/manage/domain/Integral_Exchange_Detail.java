/*
 * Records a single exchange of points under a rule for a member card: the card, the rule, when it
 * happened and how many points were spent. It is a serializable bean of private fields with one
 * getter and setter each, and it does no validation.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 积分兑换明细表实体
 */
public class Integral_Exchange_Detail extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/** 主键 */
	private long id;
	/** 会员卡ID */
	private long member_card_id;
	/** 兑换规则ID */
	private int exchange_rulest_id;
	/** 兑换时间 */
	private String exchange_time;
	/** 兑换积分数量 */
	private int integrat_quantity;
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getMember_card_id() {
		return member_card_id;
	}
	public void setMember_card_id(long memberCardId) {
		member_card_id = memberCardId;
	}
	/**
	 * The rule id is an int while this row's own id and the card id are long, so a rule id beyond
	 * Integer.MAX_VALUE cannot be held here.
	 */
	public int getExchange_rulest_id() {
		return exchange_rulest_id;
	}
	public void setExchange_rulest_id(int exchangeRulestId) {
		exchange_rulest_id = exchangeRulestId;
	}
	public String getExchange_time() {
		return exchange_time;
	}
	public void setExchange_time(String exchangeTime) {
		// The time is a String, so no parsing or ordering is applied to it.
		exchange_time = exchangeTime;
	}
	public int getIntegrat_quantity() {
		return integrat_quantity;
	}
	public void setIntegrat_quantity(int integratQuantity) {
		integrat_quantity = integratQuantity;
	}
	
	
	
}

/*
 * Holds one points record for a member card: its ids, status, creation date, points amount, card
 * number and the rule values tied to it (validity days, minimum amount, super-card setting, spend
 * amount and exchange limit). It is a plain carrier. Each value goes in and out through a paired
 * accessor, with no checks, defaults or derived values. Every field is also public, so callers can
 * write fields directly without the setters, and no setter can be relied on to enforce a rule.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Integral_Detail extends BaseDomain implements Serializable
{
	/**
	 * Fixed serial version. Adding or removing a field while keeping 1L still lets older
	 * serialized instances load, with missing fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * All numeric fields here are primitives, so an unset id, status or amount reads 0 and cannot
	 * be told apart from an explicit zero.
	 */
	public long operation_id;
	public long integral_id;
	public long member_card_id;
	public int status;
	/**
	 * Kept as a String, so no date parsing or format check happens here; whatever text is set is
	 * stored unchanged.
	 */
	public String create_date;
	public int integration;
	public int type_id;
	public String card_number;
	public int integral_effective_date; //积分有效期天数
	public int amount_than;  //满足使用最小金额
	/**
	 * A String rather than a boolean, so any text is accepted; nothing in this class interprets
	 * it.
	 */
	public String super_card;  //是否超级卡可以用
	/**
	 * The two amounts are floats, so a value such as 0.1 is held only approximately.
	 */
	public float consumption_amount; //消费金额
	public float exchange_quota;    //积分使用限额
	
	public long getOperation_id() {
		return operation_id;
	}
	public void setOperation_id(long operationId) {
		operation_id = operationId;
	}
	public long getIntegral_id() {
		return integral_id;
	}
	public void setIntegral_id(long integral_id) {
		this.integral_id = integral_id;
	}
	public long getMember_card_id() {
		return member_card_id;
	}
	public void setMember_card_id(long memberCardId) {
		member_card_id = memberCardId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String createDate) {
		create_date = createDate;
	}
	public int getIntegration() {
		return integration;
	}
	public void setIntegration(int integration) {
		this.integration = integration;
	}
	public int getType_id() {
		return type_id;
	}
	public void setType_id(int typeId) {
		type_id = typeId;
	}
	public String getCard_number() {
		return card_number;
	}
	public void setCard_number(String cardNumber) {
		card_number = cardNumber;
	}
	public int getIntegral_effective_date() {
		return integral_effective_date;
	}
	public void setIntegral_effective_date(int integralEffectiveDate) {
		integral_effective_date = integralEffectiveDate;
	}
	public int getAmount_than() {
		return amount_than;
	}
	public void setAmount_than(int amountThan) {
		amount_than = amountThan;
	}
	public String getSuper_card() {
		return super_card;
	}
	public void setSuper_card(String superCard) {
		super_card = superCard;
	}
	public float getConsumption_amount() {
		return consumption_amount;
	}
	public void setConsumption_amount(float consumptionAmount) {
		consumption_amount = consumptionAmount;
	}
	public float getExchange_quota() {
		return exchange_quota;
	}
	public void setExchange_quota(float exchangeQuota) {
		exchange_quota = exchangeQuota;
	}
	
	
	
}

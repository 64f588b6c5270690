/*
 * Holds one membership card record as a mutable bean. It carries the member and card identifiers,
 * balance, points and amounts, date strings, status codes and the settings of the card's type.
 * Every field has a plain getter and setter with no validation, conversion or cross-field logic,
 * so each value is kept exactly as set. A field that is never set stays at its Java default, 0 for
 * numbers and null for Strings. All of its own fields are primitives or String, which Java
 * serialization can write.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Membership_Card extends BaseDomain implements Serializable{
	/**
	 * Fixed explicitly so the stream version does not come from the compiler-computed default.
	 * Adding or removing fields leaves it at 1, and reading a stream written with a different
	 * value throws InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private long member_id;
	private String card_number;
	private long member_card_id;
	/**
	 * A second card id kept beside member_card_id. The two are independent fields, and nothing
	 * here copies one into the other or keeps them in step.
	 */
	private long new_member_card_id;
	private double balance_amount;
	private int type_id;
	/**
	 * A double, while the similar amount_than below is an int, so only this ratio can hold a
	 * fractional value.
	 */
	private double integral_than;
	/**
	 * Like receive_date and valid_date, this is a plain String with no parsing or format check, so
	 * no date ordering or expiry test happens in this class.
	 */
	private String create_data;
	private int integration;
	private String receive_date;
	private String valid_date;
	private double top_up_amount;
	private double receivable_amount;
	/**
	 * status and card_status are separate int codes; setting one leaves the other unchanged.
	 */
	private int status;
	/**
	 * exchange_quota and consumption_amount are float, while the other amounts are double. Storing
	 * a double in them needs an explicit cast and keeps only about seven significant digits.
	 */
	private float exchange_quota;
	private String card_type_name;
	private String mobile_phone;
	private String member_name;
	private int card_status;
	private int is_made_card;
	private String id_card;
	private float consumption_amount;
	private int Integral_effective_date;
	private int amount_than;
	/**
	 * super_card and superCard are two distinct fields with their own accessor pairs,
	 * getSuper_card and getSuperCard. Writing one never updates the other, so a reader must use
	 * the same accessor the writer used.
	 */
	private String super_card;
	
	private String superCard;
	/**
	 * preferential_type, discount and allow_forced_sale have the same names and types in
	 * Membershipr_Card_Type, as do type_id, integral_than, super_card and the other card settings
	 * here, so card and card-type values line up by property name.
	 */
	private int preferential_type;
	private int discount;
	
	/**
	 * A separate String from card_number; setting it does not replace card_number.
	 */
	private String newCardNumber;
	private int upgrade_integration;
	
	private int allow_forced_sale;
	private String cancellation_reason;

	public long getMember_id() {
		return member_id;
	}

	public void setMember_id(long member_id) {
		this.member_id = member_id;
	}

	public long getMember_card_id() {
		return member_card_id;
	}

	public void setMember_card_id(long member_card_id) {
		this.member_card_id = member_card_id;
	}

	public long getNew_member_card_id() {
		return new_member_card_id;
	}

	public void setNew_member_card_id(long new_member_card_id) {
		this.new_member_card_id = new_member_card_id;
	}

	public double getIntegral_than() {
		return integral_than;
	}

	public void setIntegral_than(double integral_than) {
		this.integral_than = integral_than;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public float getExchange_quota() {
		return exchange_quota;
	}

	public void setExchange_quota(float exchange_quota) {
		this.exchange_quota = exchange_quota;
	}

	public float getConsumption_amount() {
		return consumption_amount;
	}

	public void setConsumption_amount(float consumption_amount) {
		this.consumption_amount = consumption_amount;
	}

	public int getIntegral_effective_date() {
		return Integral_effective_date;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the
	 * unqualified name on the left resolves to the field. A parameter spelled
	 * Integral_effective_date would shadow the field and turn this line into a self-assignment.
	 */
	public void setIntegral_effective_date(int integral_effective_date) {
		Integral_effective_date = integral_effective_date;
	}

	public int getAmount_than() {
		return amount_than;
	}

	public void setAmount_than(int amount_than) {
		this.amount_than = amount_than;
	}

	public String getSuperCard() {
		return superCard;
	}

	public void setSuperCard(String superCard) {
		this.superCard = superCard;
	}

	public int getUpgrade_integration() {
		return upgrade_integration;
	}

	public void setUpgrade_integration(int upgrade_integration) {
		this.upgrade_integration = upgrade_integration;
	}

	public int getIs_made_card() {
		return is_made_card;
	}

	public void setIs_made_card(int is_made_card) {
		this.is_made_card = is_made_card;
	}

	public String getCard_type_name() {
		return card_type_name;
	}

	public void setCard_type_name(String card_type_name) {
		this.card_type_name = card_type_name;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getSuper_card() {
		return super_card;
	}

	public void setSuper_card(String super_card) {
		this.super_card = super_card;
	}

	public String getCard_number() {
		return card_number;
	}
	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}
	public double getBalance_amount() {
		return balance_amount;
	}
	public void setBalance_amount(double balance_amount) {
		this.balance_amount = balance_amount;
	}
	public String getCreate_data() {
		return create_data;
	}
	public void setCreate_data(String create_data) {
		this.create_data = create_data;
	}
	public double getTop_up_amount() {
		return top_up_amount;
	}
	public void setTop_up_amount(double top_up_amount) {
		this.top_up_amount = top_up_amount;
	}
	public double getReceivable_amount() {
		return receivable_amount;
	}
	public void setReceivable_amount(double receivable_amount) {
		this.receivable_amount = receivable_amount;
	}
	public String getReceive_date() {
		return receive_date;
	}
	public void setReceive_date(String receive_date) {
		this.receive_date = receive_date;
	}
	public String getValid_date() {
		return valid_date;
	}
	public void setValid_date(String valid_date) {
		this.valid_date = valid_date;
	}
	public int getIntegration() {
		return integration;
	}
	public void setIntegration(int integration) {
		this.integration = integration;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getCard_status() {
		return card_status;
	}
	public void setCard_status(int card_status) {
		this.card_status = card_status;
	}

	public void setPreferential_type(int preferential_type) {
		this.preferential_type = preferential_type;
	}

	public int getPreferential_type() {
		return preferential_type;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getDiscount() {
		return discount;
	}

	public void setAllow_forced_sale(int allow_forced_sale) {
		this.allow_forced_sale = allow_forced_sale;
	}

	public int getAllow_forced_sale() {
		return allow_forced_sale;
	}

	public void setNewCardNumber(String newCardNumber) {
		this.newCardNumber = newCardNumber;
	}

	public String getNewCardNumber() {
		return newCardNumber;
	}

	public String getCancellation_reason() {
		return cancellation_reason;
	}

	public void setCancellation_reason(String cancellation_reason) {
		this.cancellation_reason = cancellation_reason;
	}
	
	
	

}

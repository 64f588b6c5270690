/*
 * Describes a membership card type as a mutable bean. It holds the type's id and type code, gift
 * points and gift amount, deposit, top-up amount, point and amount ratios, and discount and sale
 * settings. Each field has one getter and one setter that store and return it unchanged, with no
 * validation. Many property names and types match those in Membership_Card, while giving_integral,
 * giving_amount, deposit and must_input_password appear only here.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Membershipr_Card_Type extends BaseDomain implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private long member_card_type_id;
	private int type_id;
	/**
	 * Gift points are a double, although other point values in this class, such as
	 * upgrade_integration, are int.
	 */
	private double giving_integral;
	private double giving_amount;
	private double integral_than;
	/**
	 * deposit is an int while top_up_amount and giving_amount are double, so a fractional deposit
	 * such as 10.5 cannot be held here without a cast that truncates it to 10.
	 */
	private int deposit;
	private double top_up_amount;
	private String card_type_name;
	private String super_card;
	private float exchange_quota;
	/**
	 * Capitalised unlike its accessors; the setter assigns it without this. because the lowercase
	 * parameter name does not shadow it.
	 */
	private int Integral_effective_date;
	private int amount_than;
	private float consumption_amount;
	private int upgrade_integration;
	private int is_made_card;
	
	private int preferential_type;
	private int discount;
	
	private int allow_forced_sale;
	
	/**
	 * An int with no value check in its setter; Membership_Card has no matching field, so this
	 * setting exists only at the type level.
	 */
	private int must_input_password;
	

	public long getMember_card_type_id() {
		return member_card_type_id;
	}

	public void setMember_card_type_id(long member_card_type_id) {
		this.member_card_type_id = member_card_type_id;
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
	 * Works only because the parameter's first letter differs in case from the field; matching the
	 * spelling exactly would make this a self-assignment.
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
	
	
  public double getGiving_integral() {
		return giving_integral;
	}

	public void setGiving_integral(double giving_integral) {
		this.giving_integral = giving_integral;
	}

public int getIs_made_card() {
		return is_made_card;
	}

	public void setIs_made_card(int is_made_card) {
		this.is_made_card = is_made_card;
	}

public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

public String getSuper_card() {
		return super_card;
	}

	public void setSuper_card(String super_card) {
		this.super_card = super_card;
	}

public int getUpgrade_integration() {
	return upgrade_integration;
}

public void setUpgrade_integration(int upgrade_integration) {
	this.upgrade_integration = upgrade_integration;
}

public String getCard_type_name() {
	return card_type_name;
}

public void setCard_type_name(String card_type_name) {
	this.card_type_name = card_type_name;
}

public int getPreferential_type() {
	return preferential_type;
}

public void setPreferential_type(int preferential_type) {
	this.preferential_type = preferential_type;
}

public int getDiscount() {
	return discount;
}

public void setDiscount(int discount) {
	this.discount = discount;
}

public int getAllow_forced_sale() {
	return allow_forced_sale;
}

public void setAllow_forced_sale(int allow_forced_sale) {
	this.allow_forced_sale = allow_forced_sale;
}

public int getMust_input_password() {
	return must_input_password;
}

public void setMust_input_password(int must_input_password) {
	this.must_input_password = must_input_password;
}

public int getDeposit() {
	return deposit;
}

public void setDeposit(int deposit) {
	this.deposit = deposit;
}

public double getTop_up_amount() {
	return top_up_amount;
}

public void setTop_up_amount(double top_up_amount) {
	this.top_up_amount = top_up_amount;
}

public double getGiving_amount() {
	return giving_amount;
}

public void setGiving_amount(double giving_amount) {
	this.giving_amount = giving_amount;
}

public void setIntegral_than(double integral_than) {
	this.integral_than = integral_than;
}

public double getIntegral_than() {
	return integral_than;
}

}

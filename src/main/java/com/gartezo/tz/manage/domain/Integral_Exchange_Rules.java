/*
 * Describes a points exchange rule: which item it gives, for which card type, how many points it
 * costs, its active window, a quantity and a note. Besides its own columns it carries the item's
 * name, unit and comment and the card type's name. One object can therefore hold a rule together
 * with those display values. Nothing in the class fills or checks those copies, so they hold
 * whatever the caller set, and changing item_id does not update them.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 积分兑换规则实体
 */
public class Integral_Exchange_Rules extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 主键ID */
	private long id;
	/** 规则名称 */
	private String rule_name;
	/** 兑换项目id */
	private int item_id;
	/** 会员卡类型ID */
	private long member_card_type_id;
	/** 所需要的积分数量 */
	private int integral_quota;
	/** 活动开始时间 */
	private String begin_date;
	/** 活动结束时间 */
	private String end_date;
	/** 数量 */
	private double quantity;
	/** 备注 */
	private String comment;
	/**会员卡类型name*/
	private String card_type_name;
	/**项目名称*/
	private String item_name;
	/**项目单位*/
	private String item_unit;
	/**项目备注*/
	private String itemcomment;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public long getMember_card_type_id() {
		return member_card_type_id;
	}
	public void setMember_card_type_id(long memberCardTypeId) {
		member_card_type_id = memberCardTypeId;
	}
	public String getRule_name() {
		return rule_name;
	}
	public void setRule_name(String ruleName) {
		rule_name = ruleName;
	}
	/**
	 * Holds the item's comment, kept apart from this rule's own comment field.
	 */
	public String getItemcomment() {
		return itemcomment;
	}
	public void setItemcomment(String itemcomment) {
		this.itemcomment = itemcomment;
	}
	public String getItem_unit() {
		return item_unit;
	}
	public void setItem_unit(String itemUnit) {
		item_unit = itemUnit;
	}
	/**
	 * An int, unlike the long item_id of Integral_Exchange_Items; the value is not checked against
	 * any existing item.
	 */
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int itemId) {
		item_id = itemId;
	}
	public int getIntegral_quota() {
		return integral_quota;
	}
	public void setIntegral_quota(int integralQuota) {
		integral_quota = integralQuota;
	}
	/**
	 * Both dates are Strings with no parsing or ordering check, so an end date earlier than the
	 * begin date is stored unchanged.
	 */
	public String getBegin_date() {
		return begin_date;
	}
	public void setBegin_date(String beginDate) {
		begin_date = beginDate;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String endDate) {
		end_date = endDate;
	}
	/**
	 * A double, so fractional quantities such as 2.5 are accepted.
	 */
	public double getQuantity() {
		return quantity;
	}
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getCard_type_name() {
		return card_type_name;
	}
	public void setCard_type_name(String cardTypeName) {
		card_type_name = cardTypeName;
	}
	public String getItem_name() {
		return item_name;
	}
	public void setItem_name(String itemName) {
		item_name = itemName;
	}
	
	
	
	
	
	
}

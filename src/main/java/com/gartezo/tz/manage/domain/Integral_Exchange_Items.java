/*
 * Describes an exchange item by id, name, unit and free-text note, as a serializable bean whose
 * accessors store and return values unchanged.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 积分兑换项目表实体
 */
public class Integral_Exchange_Items extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 主键ID */
	private long item_id;
	/** 项目名称 */
	private String item_name;
	/** 单位 */
	private String item_unit;
	/** 备注 */
	private String comment;
	
	/**
	 * The item id is a long here, while Integral_Exchange_Rules keeps its item_id as an int, so an
	 * id copied across beyond int range will not fit.
	 */
	public long getItem_id() {
		return item_id;
	}
	public void setItem_id(long itemId) {
		item_id = itemId;
	}
	public String getItem_name() {
		return item_name;
	}
	public void setItem_name(String itemName) {
		item_name = itemName;
	}
	public String getItem_unit() {
		return item_unit;
	}
	public void setItem_unit(String itemUnit) {
		item_unit = itemUnit;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	

	
	
	
	
}

/*
 * Holds one item's row for a store: its category, item, store name, a selection flag, two prices
 * and a status. Unlike several classes in this package it does not itself declare Serializable or
 * a serialVersionUID.
 */
package com.gartezo.tz.manage.domain;

/**status 项目门店关联表状态*/
public class Item_Store_Map extends BaseDomain{
	private long item_category_id;
	private long item_id;
	private String store_name;
	/**
	 * An int flag rather than a boolean; the class gives it no meaning, and an unset value reads
	 * 0.
	 */
	private int has_selected;
	/**
	 * Both prices are stored as given. member_price is not computed from current_price here, so
	 * whoever sets them must keep them consistent.
	 */
	private double member_price;//折后会员价格
	private double current_price;//门店价格
	private int status;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getItem_category_id() {
		return item_category_id;
	}
	public void setItem_category_id(long item_category_id) {
		this.item_category_id = item_category_id;
	}
	public long getItem_id() {
		return item_id;
	}
	public void setItem_id(long item_id) {
		this.item_id = item_id;
	}
	public String getStore_name() {
		return store_name;
	}
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public int getHas_selected() {
		return has_selected;
	}
	public void setHas_selected(int has_selected) {
		this.has_selected = has_selected;
	}
	public double getMember_price() {
		return member_price;
	}
	public void setMember_price(double member_price) {
		this.member_price = member_price;
	}
	public double getCurrent_price() {
		return current_price;
	}
	public void setCurrent_price(double current_price) {
		this.current_price = current_price;
	}
	
	
	
}

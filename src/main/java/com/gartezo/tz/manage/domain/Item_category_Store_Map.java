/*
 * Pairs a category id with its name, read and written through plain accessors.
 */
package com.gartezo.tz.manage.domain;

public class Item_category_Store_Map extends BaseDomain
{
	/**
	 * A primitive long, so an unset id reads 0.
	 */
	private long item_category_id;
	private String categoryname;

	public long getItem_category_id() {
		return item_category_id;
	}

	public void setItem_category_id(long item_category_id) {
		this.item_category_id = item_category_id;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	
	
}

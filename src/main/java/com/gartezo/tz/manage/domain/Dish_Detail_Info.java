/*
 * Records one line of a set meal: the set's dish ID, one component dish ID and how many of it the
 * set contains, so a set of three different items is three rows sharing parent_id.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 套餐明细
 */
public class Dish_Detail_Info extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private long parent_id;//套餐ID
	private long child_id;//菜品ID
	private int count;//数量

	public long getParent_id() {
		return parent_id;
	}

	public void setParent_id(long parent_id) {
		this.parent_id = parent_id;
	}

	public long getChild_id() {
		return child_id;
	}

	public void setChild_id(long child_id) {
		this.child_id = child_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}

/*
 * Pairs a taste name with a dish id as a small mutable bean, holding sys_id as a String and
 * dish_id as a long; Dish keeps a list of these in dishMapList.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Dish_Taste_Map extends BaseDomain implements Serializable{

	private static final long serialVersionUID = 5950125135444865705L;
	private String sys_id;
	private long dish_id;

	private String taste_name;

	public String getTaste_name() {
		return taste_name;
	}

	public void setTaste_name(String tasteName) {
		taste_name = tasteName;
	}

	public String getSys_id() {
		return sys_id;
	}
	public void setSys_id(String sysId) {
		sys_id = sysId;
	}
	public long getDish_id() {
		return dish_id;
	}
	public void setDish_id(long dishId) {
		dish_id = dishId;
	}
	
}

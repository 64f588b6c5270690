/*
 * Links an item to a material, together with the material's content and an order name. It is a
 * serializable bean with no logic beyond plain accessors.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Item_Material_Map extends BaseDomain implements Serializable
{
	private static final long serialVersionUID = 1L;
	private long map_id;
	/**
	 * A String here, although Integral_Exchange_Items and Item_Store_Map hold item ids as long, so
	 * matching against those needs a conversion.
	 */
	private String item_id;
	/**
	 * A long, the same type as Material's material_code but not Material_Map's String codes.
	 */
	private long material_code;
	private String material_content;
	private String order_name;
	public String getOrder_name() {
		return order_name;
	}
	public void setOrder_name(String orderName) {
		order_name = orderName;
	}
	public long getMap_id() {
		return map_id;
	}
	public void setMap_id(long mapId) {
		map_id = mapId;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String itemId) {
		item_id = itemId;
	}
	public long getMaterial_code() {
		return material_code;
	}
	public void setMaterial_code(long materialCode) {
		material_code = materialCode;
	}
	public String getMaterial_content() {
		return material_content;
	}
	public void setMaterial_content(String materialContent) {
		material_content = materialContent;
	}
	
	
	
}

/*
 * Links one supplier to one material with a price, under its own map id. supplier_id is a String
 * and material_code a long, so code matching them against other records must use those exact
 * types; price is a double stored without range checks.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 原材料供应商价格关联实体类
 **/

public class Supplier_Material_Map extends BaseDomain implements Serializable {


	private static final long serialVersionUID = 1L;
	
	/**
	 * 映射ID
	 */
	private long map_id;
	
	/**
	 * 供应商ID
	 */
	private String supplier_id;
	
	/**
	 * 原材料编码
	 */
	private long material_code;
	
	/**
	 * 价格
	 */
	private double price;


	public long getMap_id() {
		return map_id;
	}

	public void setMap_id(long mapId) {
		map_id = mapId;
	}

	public String getSupplier_id() {
		return supplier_id;
	}

	public void setSupplier_id(String supplierId) {
		supplier_id = supplierId;
	}

	public long getMaterial_code() {
		return material_code;
	}

	public void setMaterial_code(long materialCode) {
		material_code = materialCode;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}



}

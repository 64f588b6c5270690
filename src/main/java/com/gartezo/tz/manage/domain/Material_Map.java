/*
 * Links a parent material code to a child material code with a conversion ratio, as a serializable
 * bean. Every field is a wrapper or a String, so each is null until set.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Material_Map extends BaseDomain implements Serializable
{
	private static final long serialVersionUID = 1L;
	private Integer id;
	/**
	 * Both codes are Strings while Material holds material_code as a long, so matching needs a
	 * conversion.
	 */
	private String parent_material_code;
	private String child_material_code;
	/**
	 * A Float wrapper: a null ratio unboxed for arithmetic throws NullPointerException, and a
	 * float keeps fewer digits than the double ratio in Material_Combination_Rules.
	 */
	private Float transition_ratio;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getParent_material_code() {
		return parent_material_code;
	}
	public void setParent_material_code(String parentMaterialCode) {
		parent_material_code = parentMaterialCode;
	}
	public String getChild_material_code() {
		return child_material_code;
	}
	public void setChild_material_code(String childMaterialCode) {
		child_material_code = childMaterialCode;
	}
	public Float getTransition_ratio() {
		return transition_ratio;
	}
	public void setTransition_ratio(Float transitionRatio) {
		transition_ratio = transitionRatio;
	}
	
	
}

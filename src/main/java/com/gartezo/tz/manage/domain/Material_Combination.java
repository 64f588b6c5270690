/*
 * Describes a named combination group built on a parent material. The parent's check unit and name
 * are copied alongside for display. It has plain accessors only.
 */
package com.gartezo.tz.manage.domain;

public class Material_Combination extends BaseDomain
{
	private long group_code; // 主键
	private String group_name; // 组合名称
	/**
	 * A String here, whereas Material_Combination_Rules keeps parent_material as a long.
	 */
	private String parent_material; // 父材料
	private int status; // 状态
	/**
	 * These two are copies set by the caller; nothing here keeps them in step with
	 * parent_material.
	 */
	private String parent_check_name;//父材料核算单位
	private String parent_material_name;//父材料物品名
	
	public String getParent_check_name() {
		return parent_check_name;
	}
	public void setParent_check_name(String parentCheckName) {
		parent_check_name = parentCheckName;
	}
	public String getParent_material_name() {
		return parent_material_name;
	}
	public void setParent_material_name(String parentMaterialName) {
		parent_material_name = parentMaterialName;
	}
	public long getGroup_code() {
		return group_code;
	}
	public void setGroup_code(long groupCode) {
		group_code = groupCode;
	}
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_name(String groupName) {
		group_name = groupName;
	}
	public String getParent_material() {
		return parent_material;
	}
	public void setParent_material(String parentMaterial) {
		parent_material = parentMaterial;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}

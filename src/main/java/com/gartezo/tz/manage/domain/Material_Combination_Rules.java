/*
 * One row of a combination group: which material joins the group, its conversion ratio to the
 * parent material and a requested count, plus copied names and units for display. A row refers to
 * a Material_Combination through group_code. Nothing in the class enforces that link, or checks
 * that parent_material matches the group's parent.
 */
package com.gartezo.tz.manage.domain;

public class Material_Combination_Rules extends BaseDomain
{
	/**
	 * All ids and codes are primitive longs, so an unset one reads 0.
	 */
	private long id; // 主键
	private long group_code; // 组合规则代码
	private long material_code; // 材料代码
	private String material_name; // 添加的材料名称
	private String group_name; // 组合名称
	/**
	 * A double ratio, so a factor such as 0.5 fits here, while Material's int ratio would truncate
	 * it to 0.
	 */
	private double material_transition_ratio; // 父材料转换比
	/**
	 * A long here but a String in Material_Combination and Material, so joining on the parent
	 * needs a conversion.
	 */
	private long parent_material; // 父材料
	private String parent_name; // 父材料名称
	private String parent_unit; // 父材料单位
	private int status; // 状态
	private String def1; // 自定义字段1
	private String def2; // 自定义字段2
	/**
	 * An int, so only whole units can be requested; an unset count reads 0.
	 */
	private int count; //申购数量
	private String check_name;
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getDef2() {
		return def2;
	}
	public void setDef2(String def2) {
		this.def2 = def2;
	}
	public String getDef1() {
		return def1;
	}
	public void setDef1(String def1) {
		this.def1 = def1;
	}
	public long getParent_material() {
		return parent_material;
	}
	public void setParent_material(long parentMaterial) {
		parent_material = parentMaterial;
	}
	public String getParent_unit() {
		return parent_unit;
	}
	public void setParent_unit(String parentUnit) {
		parent_unit = parentUnit;
	}
	public String getParent_name() {
		return parent_name;
	}
	public void setParent_name(String parentName) {
		parent_name = parentName;
	}
	public String getMaterial_name() {
		return material_name;
	}
	public void setMaterial_name(String materialName) {
		material_name = materialName;
	}
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_name(String groupName) {
		group_name = groupName;
	}
	public String getCheck_name() {
		return check_name;
	}
	public void setCheck_name(String checkName) {
		check_name = checkName;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getGroup_code() {
		return group_code;
	}
	public void setGroup_code(long groupCode) {
		group_code = groupCode;
	}
	public long getMaterial_code() {
		return material_code;
	}
	public void setMaterial_code(long materialCode) {
		material_code = materialCode;
	}
	public double getMaterial_transition_ratio() {
		return material_transition_ratio;
	}
	public void setMaterial_transition_ratio(double materialTransitionRatio) {
		material_transition_ratio = materialTransitionRatio;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}

/*
 * Holds one material's stock for one department: ids and names for both, the current stock, an
 * addition, the amount counted at stocktaking, units, a quantity and a warning value. It does no
 * arithmetic itself; callers combine stock with add_stock and compare the result against
 * warning_value. Unlike most sibling beans, it does not implement Serializable.
 */
package com.gartezo.tz.manage.domain;

/**
 * 部门关联物料量管理
 * @F:com.gartezo.tz.manage.domain.Department_Material_Detail.java
 */
public class Department_Material_Detail extends BaseDomain{
	private long map_id;
	private long department_id;
	private String department_name;
	/**
	 * material_code and material_codes are separate long fields, and this class keeps no link
	 * between them.
	 */
	private long material_code;
	private long material_codes;
	private String material_name;
	// 当前库存量
	private double stock;
	// 新增库存
	private double add_stock;
	/**
	 * A Boolean wrapper, so it starts as null rather than false; unboxing it into a boolean while
	 * it is null throws a NullPointerException.
	 */
	private Boolean buttonVisible;
	
	// 盘点时库存量
    private String actual_stock;
    //单位id
    private String order_unit;
    //单位
    private String check_unit;
    /**
     * A double kept separately from stock and add_stock; this class relates none of them.
     */
    private double quantity;
    /**
     * Defaults to 0.0. No method here compares it with stock, so a stock of 3.0 against a
     * warning_value of 5.0 is not flagged by this class.
     */
    private double warning_value;
    private String def1;
    
	public long getMap_id() {
		return map_id;
	}
	public void setMap_id(long map_id) {
		this.map_id = map_id;
	}
	public long getDepartment_id() {
		return department_id;
	}
	public void setDepartment_id(long department_id) {
		this.department_id = department_id;
	}
	
	public double getAdd_stock() {
		return add_stock;
	}
	public void setAdd_stock(double add_stock) {
		this.add_stock = add_stock;
	}
	public Boolean getButtonVisible() {
		return buttonVisible;
	}
	public void setButtonVisible(Boolean buttonVisible) {
		this.buttonVisible = buttonVisible;
	}

	public String getDef1() {
		return def1;
	}
	public void setDef1(String def1) {
		this.def1 = def1;
	}
	/**
	 * The counted stock comes back as a String while getStock returns a double, so callers must
	 * parse it before comparing. For example, "12.5" parses to 12.5, which against a stock of 10.0
	 * gives a difference of 2.5.
	 */
	public String getActual_stock() {
		return actual_stock;
	}
	public void setActual_stock(String actual_stock) {
		this.actual_stock = actual_stock;
	}

	public long getMaterial_codes() {
		return material_codes;
	}
	public void setMaterial_codes(long material_codes) {
		this.material_codes = material_codes;
	}
	public String getOrder_unit() {
		return order_unit;
	}
	public void setOrder_unit(String order_unit) {
		this.order_unit = order_unit;
	}
	public String getCheck_unit() {
		return check_unit;
	}
	public void setCheck_unit(String check_unit) {
		this.check_unit = check_unit;
	}
	public double getQuantity() {
		return quantity;
	}
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
	public double getWarning_value() {
		return warning_value;
	}
	public void setWarning_value(double warning_value) {
		this.warning_value = warning_value;
	}
	public String getMaterial_name() {
		return material_name;
	}
	public void setMaterial_name(String material_name) {
		this.material_name = material_name;
	}
	public String getDepartment_name() {
		return department_name;
	}
	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}
	public long getMaterial_code() {
		return material_code;
	}
	public void setMaterial_code(long material_code) {
		this.material_code = material_code;
	}
	public double getStock() {
		return stock;
	}
	public void setStock(double stock) {
		this.stock = stock;
	}
	
	

    
}

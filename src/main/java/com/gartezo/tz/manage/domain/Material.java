/*
 * Describes one material. It holds codes, prices, order and check units, a conversion ratio, stock
 * levels, expiry settings, five free fields and a row-selection flag used by lists. It is a bean
 * of private fields with matching accessors and no logic. It mixes primitives and wrappers:
 * supplierPrice, status, compareNumEffic and compareMoneyEffic may be null, and unboxing a null in
 * arithmetic or a condition throws NullPointerException. Primitive fields read 0 when never set.
 * The class declares no Serializable or serialVersionUID of its own.
 */
package com.gartezo.tz.manage.domain;

public class Material extends BaseDomain 
{
	private long id;
	/**
	 * A long, while parent_material is a String, so comparing a parent reference with a material
	 * code needs a conversion.
	 */
	private long material_code;
	private String mnemonic_code;
	private String spec;
	private double price;
	/**
	 * Double rather than double, so an unknown supplier price can stay null, while price always
	 * holds a number, 0 if unset.
	 */
	private Double supplierPrice;
	private String parent_material;
	private String material_name;
	/**
	 * An int ratio, so a fractional factor cannot be stored. Casting a ratio of 0.5 from
	 * Material_Combination_Rules' double field into this one gives 0.
	 */
	private int material_transition_ratio;
	private String order_unit;
	private String check_unit;
	private String category_code;
	private String order_name;
	private String check_name;
	private String supplier_id;
	/**
	 * Integer, so status may be null; a caller comparing it with == against an int unboxes it and
	 * throws if it is null.
	 */
	private Integer status; 
	/**
	 * A plain double with no range check.
	 */
	private double order_check_scale;

	/**
	 * Nothing in this class compares this ratio with stock or safety_stock.
	 */
	private double warning_value;//预警比例
	
	private double safety_stock; //安全库存
	/**
	 * The setter has no guard, so a negative stock such as -3 is kept as set.
	 */
	private double  stock;
	private String def1;// 自定义字段1
	private String def2;
	private String def3;
	private String def4;
	private String def5;
	/**
	 * Both expiry values are Strings, so no date parsing happens here.
	 */
	private String num_effic;//材料效期
	private String money_effic;//附件效期
	/**
	 * These Boolean wrappers have three states, null, true and false; an if test on them must
	 * handle null first or unboxing throws.
	 */
	private Boolean compareNumEffic;//效期比较
	private Boolean compareMoneyEffic;//附件效期比较
	/**
	 * An int rather than a boolean; an unset row reads 0.
	 */
	private int hasRowSelected;//该条记录是否被选中
	
	/**
	 * A String flag, so any text is accepted.
	 */
	private String  dismountable;//可否分割
	
	/**
	 * An int period; an unset value reads 0.
	 */
	private int order_cycle;  //采购周期
	
	
	public Boolean getCompareNumEffic() {
		return compareNumEffic;
	}
	public void setCompareNumEffic(Boolean compareNumEffic) {
		this.compareNumEffic = compareNumEffic;
	}
	public Boolean getCompareMoneyEffic() {
		return compareMoneyEffic;
	}
	public void setCompareMoneyEffic(Boolean compareMoneyEffic) {
		this.compareMoneyEffic = compareMoneyEffic;
	}
	public String getMoney_effic() {
		return money_effic;
	}
	public void setMoney_effic(String money_effic) {
		this.money_effic = money_effic;
	}
	public String getNum_effic() {
		return num_effic;
	}
	public void setNum_effic(String num_effic) {
		this.num_effic = num_effic;
	}
	public String getDef1() {
		return def1;
	}
	public void setDef1(String def1) {
		this.def1 = def1;
	}
	public String getDef2() {
		return def2;
	}
	public void setDef2(String def2) {
		this.def2 = def2;
	}
	public String getDef3() {
		return def3;
	}
	public void setDef3(String def3) {
		this.def3 = def3;
	}
	public String getDef4() {
		return def4;
	}
	public void setDef4(String def4) {
		this.def4 = def4;
	}
	public String getDef5() {
		return def5;
	}
	public void setDef5(String def5) {
		this.def5 = def5;
	}
	public String getDismountable() {
		return dismountable;
	}
	public void setDismountable(String dismountable) {
		this.dismountable = dismountable;
	}
	public double getWarning_value() {
		return warning_value;
	}
	public void setWarning_value(double warningValue) {
		warning_value = warningValue;
	}
	public String getOrder_name() {
		return order_name;
	}
	public void setOrder_name(String orderName) {
		order_name = orderName;
	}
	public String getCheck_name() {
		return check_name;
	}
	public void setCheck_name(String checkName) {
		check_name = checkName;
	}
	public String getSupplier_id() 
	{
		return supplier_id;
	}
	public void setSupplier_id(String supplierId)
	{
		supplier_id = supplierId;
	}
	public long getMaterial_code() 
	{
		return material_code;
	}
	public void setMaterial_code(long materialCode)
	{
		material_code = materialCode;
	}
	public String getParent_material() 
	{
		return parent_material;
	}
	public void setParent_material(String parentMaterial) {
		parent_material = parentMaterial;
	}
	public String getMaterial_name() {
		return material_name;
	}
	public void setMaterial_name(String materialName) {
		material_name = materialName;
	}
	/**
	 * Returns the Integer as stored, possibly null.
	 */
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	public int getMaterial_transition_ratio() {
		return material_transition_ratio;
	}
	public void setMaterial_transition_ratio(int materialTransitionRatio) {
		material_transition_ratio = materialTransitionRatio;
	}
	
	public String getOrder_unit() {
		return order_unit;
	}
	public void setOrder_unit(String orderUnit) {
		order_unit = orderUnit;
	}
	
	public String getCheck_unit() {
		return check_unit;
	}
	public void setCheck_unit(String checkUnit) {
		check_unit = checkUnit;
	}
	public String getCategory_code() {
		return category_code;
	}
	public void setCategory_code(String categoryCode) {
		category_code = categoryCode;
	}
	public double getOrder_check_scale() {
		return order_check_scale;
	}
	public void setOrder_check_scale(double orderCheckScale) {
		order_check_scale = orderCheckScale;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getSpec() {
		return spec;
	}
	public void setSpec(String spec) {
		this.spec = spec;
	}
	public String getMnemonic_code() {
		return mnemonic_code;
	}
	public void setMnemonic_code(String mnemonicCode) {
		mnemonic_code = mnemonicCode;
	}
	
	public Double getSupplierPrice() {
		return supplierPrice;
	}
	public void setSupplierPrice(Double supplierPrice) {
		this.supplierPrice = supplierPrice;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public double getSafety_stock() {
		return safety_stock;
	}
	public void setSafety_stock(double safetyStock) {
		safety_stock = safetyStock;
	}
	public double getStock() {
		return stock;
	}
	public void setStock(double stock) {
		this.stock = stock;
	}
	
	public int getOrder_cycle() {
		return order_cycle;
	}
	
	public void setOrder_cycle(int orderCycle) {
		order_cycle = orderCycle;
	}
	public int getHasRowSelected() {
		return hasRowSelected;
	}
	public void setHasRowSelected(int hasRowSelected) {
		this.hasRowSelected = hasRowSelected;
	}
	
	



	
}

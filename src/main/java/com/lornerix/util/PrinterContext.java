/*
 * Data holder for one printed order line. It keeps numeric quantity, price, weight and amount next
 * to separate strings for the quantity, price and amount columns. Every field is read and set only
 * through plain getters and setters with no checks, so the numbers and their string forms are
 * independent, and whoever fills the object must keep them consistent.
 */
package com.lornerix.util;

/**
 * 打印明细行：一道菜的名称、数量、单价、金额及排版后的各列文字。
 */
public class PrinterContext {

	private String itemName;//菜名
	/**
	 * These values are doubles, so sums can carry binary rounding, for example 0.1 + 0.2 gives
	 * 0.30000000000000004; format them before printing.
	 */
	private double qty;//数量
	private double price;//单价
	private double weight;//重量
	private double amount;//金额
	/**
	 * No status codes are defined here; an unset status is 0.
	 */
	private int status;//菜品状态
	private String unitname;//单位
	private String parent_name;//所属套餐
	private String remark;//备注
	/**
	 * These six strings default to null and are never derived from qty, price or amount inside
	 * this class.
	 */
	private String qtyName;
	private String qtyStr;
	private String priceName;
	private String priceStr;
	private String amountName;
	private String amountStr;

	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public double getQty() {
		return qty;
	}
	public void setQty(double qty) {
		this.qty = qty;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUnitname() {
		return unitname;
	}
	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
	public String getParent_name() {
		return parent_name;
	}
	public void setParent_name(String parent_name) {
		this.parent_name = parent_name;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getQtyName() {
		return qtyName;
	}
	public void setQtyName(String qtyName) {
		this.qtyName = qtyName;
	}
	public String getQtyStr() {
		return qtyStr;
	}
	public void setQtyStr(String qtyStr) {
		this.qtyStr = qtyStr;
	}
	public String getPriceName() {
		return priceName;
	}
	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}
	public String getPriceStr() {
		return priceStr;
	}
	public void setPriceStr(String priceStr) {
		this.priceStr = priceStr;
	}
	public String getAmountName() {
		return amountName;
	}
	public void setAmountName(String amountName) {
		this.amountName = amountName;
	}
	public String getAmountStr() {
		return amountStr;
	}
	public void setAmountStr(String amountStr) {
		this.amountStr = amountStr;
	}
}

/*
 * Holds one staff transfer: the transfer id, employee name, number, position, sex and id card, the
 * target store and previous store name, contract type, new position, a transfer type, effective
 * and end dates as text, and a status string. Each field is reached through a getter and setter
 * that copy it unchanged, so no rule ties the fields together.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Transfer_Info extends BaseDomain implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int transfer_id; //调动ID 
	
	private String employee_name; //员工姓名 
	
	private String employee_no; //员工编号
	
	private String employee_position; //员工职位
	
	/**
	 * sex is an int; any value other than the two in the comment is stored as given, and a new
	 * object reads 0, which matches neither.
	 */
	private int sex; //1 为 男    2 为女
	
	private String id_card; 
	
	private String transfer_restaurant; //调动店 
	
	private String contract_type; //合同类型
	
	private String restaurant_name; //调动前店名
	
	private String position_name; //调动后职位
	
	private int transfer_type;
	
	/**
	 * effect_date and end_date are Strings, so nothing checks that the end follows the start or
	 * that either parses as a date.
	 */
	private String  effect_date;
	
	private String end_date;
	
	/**
	 * transfer_status is text while transfer_type is an int, so callers compare the two in
	 * different ways.
	 */
	private String transfer_status;

	public int getTransfer_id() {
		return transfer_id;
	}

	public void setTransfer_id(int transferId) {
		transfer_id = transferId;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getEmployee_name() {
		return employee_name;
	}

	public void setEmployee_name(String employeeName) {
		employee_name = employeeName;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String idCard) {
		id_card = idCard;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String positionName) {
		position_name = positionName;
	}

	public String getContract_type() {
		return contract_type;
	}

	public void setContract_type(String contractType) {
		contract_type = contractType;
	}

	public String getRestaurant_name() {
		return restaurant_name;
	}

	public void setRestaurant_name(String restaurantName) {
		restaurant_name = restaurantName;
	}

	public String getEffect_date() {
		return effect_date;
	}

	public void setEffect_date(String effectDate) {
		effect_date = effectDate;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String endDate) {
		end_date = endDate;
	}

	public int getTransfer_type() {
		return transfer_type;
	}

	public void setTransfer_type(int transferType) {
		transfer_type = transferType;
	}

	public String getTransfer_status() {
		return transfer_status;
	}

	public void setTransfer_status(String transferStatus) {
		transfer_status = transferStatus;
	}

	public String getEmployee_no() {
		return employee_no;
	}

	public void setEmployee_no(String employeeNo) {
		employee_no = employeeNo;
	}

	public String getEmployee_position() {
		return employee_position;
	}

	public void setEmployee_position(String employeePosition) {
		employee_position = employeePosition;
	}

	public String getTransfer_restaurant() {
		return transfer_restaurant;
	}

	public void setTransfer_restaurant(String transferRestaurant) {
		transfer_restaurant = transferRestaurant;
	}
	
	

}

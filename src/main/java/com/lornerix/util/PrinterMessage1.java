/*
 * Holds the values of one print message as a plain bean on top of PrinterMessage: shop, branch and
 * address details, table, waiter and cashier, order and sort numbers, date and time, money
 * amounts, people counts, queue numbers and print options, plus a list of PrinterContext lines.
 * Every member is a private field with a getter and a setter that only read or store it. There are
 * no checks, defaults or derived values, so whatever a caller sets is exactly what a later reader
 * gets back. Unset numbers read as 0 and unset objects as null.
 */
package com.lornerix.util;

import com.gartezo.tz.manage.domain.Sys_Data;

import java.util.List;

public class PrinterMessage1 extends PrinterMessage {

	
	/**
	 * setContexts stores the caller's list reference itself and getContexts returns that same
	 * reference, so a caller that edits its list after setting it changes what this message holds;
	 * it stays null until set.
	 */
	private List<PrinterContext> contexts;
	
	private String name;
	private String shop;
	private String address;
	private String pay_type;
	private String tableName;
	/**
	 * date and time are kept as two separate strings in whatever form the caller supplies; nothing
	 * here parses or checks them.
	 */
	private String date;
	private String time;
	private String orderNo;//本地存 ,用于标记唯一性
	/**
	 * None of the money amounts is computed from another here: totalPrice, receivableAmount and
	 * paidIn_cash are each whatever was set, with no rounding.
	 */
	private double totalPrice;
	private double receivableAmount;
	private double paidIn_cash;
	private int perNum;
	private int order_status;
	private int print_type;
	private int printrows;

	
	/**
	 * Like orderNo, sortno is a plain string with no uniqueness or format enforced by this class.
	 */
	private String sortno;//餐单号呙征码使用
	
private String branchname;
private String Consmption_company;
private String phone;
private String waiter;
private double servicefee;//服务费servicefee
private int vouchers;//代金卷vouchers
private double discountamount;//折扣discountamount
private double discountamount1;//积分抵扣discountamount1
private double discount;//优惠金额
/**
 * cash and cup are strings while the other amounts are doubles, so any number formatting for these
 * two is left to the caller.
 */
private String cash;//现金
private String cup;//银联


/**
 * people_count sits beside perNum as a second, independent int count; neither setter touches the
 * other.
 */
private int people_count ;//单据里面的人数
/**
 * Holds a whole Sys_Data reference rather than a copied code, so later changes to that object show
 * through getSize_type.
 */
private Sys_Data size_type; //大中小
	
	
private int queue_number ;//叫号编号——过号的人数
private int queue_id ;//叫号序号
private int seat;//前面等待的人数
private String cashier_account;//收银台号
	
/**
 * is_save_mode and is_print_qrcode are int flags with no range enforced; unset they read as 0.
 */
private int is_save_mode;
private int is_print_qrcode;
    
    
	public Sys_Data getSize_type() {
		return size_type;
	}
	public void setSize_type(Sys_Data size_type) {
		this.size_type = size_type;
	}
	public int getPeople_count() {
		return people_count;
	}
	public void setPeople_count(int people_count) {
		this.people_count = people_count;
	}
	
	public int getQueue_number() {
		return queue_number;
	}
	public void setQueue_number(int queue_number) {
		this.queue_number = queue_number;
	}
	public int getQueue_id() {
		return queue_id;
	}
	public void setQueue_id(int queue_id) {
		this.queue_id = queue_id;
	}
	public int getSeat() {
		return seat;
	}
	public void setSeat(int seat) {
		this.seat = seat;
	}
	public String getCashier_account() {
		return cashier_account;
	}
	public void setCashier_account(String cashier_account) {
		this.cashier_account = cashier_account;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShop() {
		return shop;
	}
	public void setShop(String shop) {
		this.shop = shop;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String payType) {
		pay_type = payType;
	}
	public String getBranchname() {
		return branchname;
	}
	public void setBranchname(String branchname) {
		this.branchname = branchname;
	}
	public String getConsmption_company() {
		return Consmption_company;
	}
	public void setConsmption_company(String consmptionCompany) {
		Consmption_company = consmptionCompany;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getWaiter() {
		return waiter;
	}
	public void setWaiter(String waiter) {
		this.waiter = waiter;
	}
	public double getServicefee() {
		return servicefee;
	}
	public void setServicefee(double servicefee) {
		this.servicefee = servicefee;
	}
	public int getVouchers() {
		return vouchers;
	}
	public void setVouchers(int vouchers) {
		this.vouchers = vouchers;
	}
	public double getDiscountamount() {
		return discountamount;
	}
	public void setDiscountamount(double discountamount) {
		this.discountamount = discountamount;
	}
	public double getDiscountamount1() {
		return discountamount1;
	}
	public void setDiscountamount1(double discountamount1) {
		this.discountamount1 = discountamount1;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	
	public String getCup() {
		return cup;
	}
	public void setCup(String cup) {
		this.cup = cup;
	}
	public int getOrder_status() {
		return order_status;
	}
	public void setOrder_status(int orderStatus) {
		order_status = orderStatus;
	}
	public int getPerNum() {
		return perNum;
	}
	public void setPerNum(int perNum) {
		this.perNum = perNum;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public double getReceivableAmount() {
		return receivableAmount;
	}
	public void setReceivableAmount(double receivableAmount) {
		this.receivableAmount = receivableAmount;
	}
	public double getPaidIn_cash() {
		return paidIn_cash;
	}
	public void setPaidIn_cash(double paidInCash) {
		paidIn_cash = paidInCash;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public int getPrint_type() {
		return print_type;
	}
	public void setPrint_type(int printType) {
		print_type = printType;
	}
	public int getPrintrows() {
		return printrows;
	}
	public void setPrintrows(int printrows) {
		this.printrows = printrows;
	}
	public List<PrinterContext> getContexts() {
		return contexts;
	}
	public void setContexts(List<PrinterContext> contexts) {
		this.contexts = contexts;
	}
	public String getSortno() {
		return sortno;
	}
	public void setSortno(String sortno) {
		this.sortno = sortno;
	}
	public int getIs_save_mode() {
		return is_save_mode;
	}
	public void setIs_save_mode(int isSaveMode) {
		is_save_mode = isSaveMode;
	}

	public int getIs_print_qrcode() {
		return is_print_qrcode;
	}

	public void setIs_print_qrcode(int is_print_qrcode) {
		this.is_print_qrcode = is_print_qrcode;
	}
	
	
}

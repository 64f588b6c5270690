/*
 * Carries one dining table's layout data together with a snapshot of the order currently open on
 * it, as a serializable bean. Layout fields (area, number, seats, sort order, printer link) sit
 * beside order fields (order ID, status, open time, dish and people counts, amounts, waiter,
 * opening terminal), which lets one object fill a table-status view. Every numeric field is
 * primitive, so absent values read as 0 rather than null, while the text fields, including
 * minconsumption and begintime, default to null.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 桌位信息
 */
public class Dining_Table_Info extends BaseDomain implements Serializable {

	/**
	 * Fixed explicitly so serialized instances stay readable after compatible field changes;
	 * changing the value makes previously serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private long id;//桌位ID
	private long area;//区域ID
	private int tableno;//桌号
	private String name;//桌位名称
	private int seats;//座位数
	private int sortno;//排序号
	private String comment;//备注
	private int del;//删除标记
	private int type_id;//桌位类型
	private String areaname;//区域名称
	private long print_id;//关联打印机ID
	/**
	 * A table without an order leaves this at 0, the long default, not null.
	 */
	private long orderid;//订单ID
	private int status;//订单状态
	/**
	 * Kept as text, so no format is enforced or parsed here.
	 */
	private String begintime;//开台时间
	private int dishcount;//已点菜数
	private int peoplecount;//人数
	/**
	 * Both money fields are binary doubles, so sums can carry rounding residue, e.g. 0.1 + 0.2
	 * gives 0.30000000000000004; round before display or equality checks.
	 */
	private double amount;//应收金额
	private double receivableamount;//应付金额
	private String employee_name;//服务员名称
	/**
	 * Held as text, not a number, so comparing it with amount needs parsing first, with null or
	 * blank handled.
	 */
	private String minconsumption;//最低消费
	private int padid;//开台终端
	private int total_dish_count;//菜品总数

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getArea() {
		return area;
	}

	public void setArea(long area) {
		this.area = area;
	}

	public int getTableno() {
		return tableno;
	}

	public void setTableno(int tableno) {
		this.tableno = tableno;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSeats() {
		return seats;
	}

	public void setSeats(int seats) {
		this.seats = seats;
	}

	public int getSortno() {
		return sortno;
	}

	public void setSortno(int sortno) {
		this.sortno = sortno;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getDel() {
		return del;
	}

	public void setDel(int del) {
		this.del = del;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public long getPrint_id() {
		return print_id;
	}

	public void setPrint_id(long print_id) {
		this.print_id = print_id;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public int getDishcount() {
		return dishcount;
	}

	public void setDishcount(int dishcount) {
		this.dishcount = dishcount;
	}

	public int getPeoplecount() {
		return peoplecount;
	}

	public void setPeoplecount(int peoplecount) {
		this.peoplecount = peoplecount;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setReceivableamount(double receivableamount) {
		this.receivableamount = receivableamount;
	}

	public String getEmployee_name() {
		return employee_name;
	}

	public void setEmployee_name(String employee_name) {
		this.employee_name = employee_name;
	}

	public String getMinconsumption() {
		return minconsumption;
	}

	public void setMinconsumption(String minconsumption) {
		this.minconsumption = minconsumption;
	}

	public int getPadid() {
		return padid;
	}

	public void setPadid(int padid) {
		this.padid = padid;
	}

	public int getTotal_dish_count() {
		return total_dish_count;
	}
}

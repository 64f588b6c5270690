/*
 * Describes one promotion: how it is applied (prttem), a price and parameter both held as text,
 * title, content, picture, start and end times, status and deletion flag. Because price, parameter
 * and the times are strings, any arithmetic or date comparison needs the caller to parse them
 * first.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 促销活动
 */
public class Promotions extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;//ID
	private int prttem;//促销方式
	/**
	 * A String, so "10.50" must be parsed; parsing into double gives a binary approximation,
	 * whereas BigDecimal keeps 10.50 exactly.
	 */
	private String price;//价格
	private String parameter;//参数
	private String title;//标题
	private String activities;//活动内容
	private String picture;//图片
	/**
	 * Start and end times compare correctly as strings only when both use the same fixed-width,
	 * year-first format.
	 */
	private String starttime;//开始时间
	private String endtime;//结束时间
	private int status;//状态
	private int del;//删除标记

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPrttem() {
		return prttem;
	}

	public void setPrttem(int prttem) {
		this.prttem = prttem;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActivities() {
		return activities;
	}

	public void setActivities(String activities) {
		this.activities = activities;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDel() {
		return del;
	}

	public void setDel(int del) {
		this.del = del;
	}
}

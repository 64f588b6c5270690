/*
 * Describes one dish category as a serializable bean with name, picture, status and deletion flag;
 * parentid holds the ID of a higher category, so categories can form a tree by ID reference, and
 * sortno gives their order.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 菜品分类
 */
public class Dish_Category extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private long categoryid;//分类ID
	private String categoryname;//分类名称
	private int sortno;//排序号
	/**
	 * Primitive long, so a category with no parent cannot be null here; unset reads as 0.
	 */
	private long parentid;//上级分类
	private String photourl;//图片
	private int status;//状态
	private int del;//删除标记

	public long getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(long categoryid) {
		this.categoryid = categoryid;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public int getSortno() {
		return sortno;
	}

	public void setSortno(int sortno) {
		this.sortno = sortno;
	}

	public long getParentid() {
		return parentid;
	}

	public void setParentid(long parentid) {
		this.parentid = parentid;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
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
}

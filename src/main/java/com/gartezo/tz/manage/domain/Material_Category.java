/*
 * Describes a material category placed in a tree. It holds a code, name and mnemonic code, an
 * order type and a special flag, each paired with a display name, plus a parent id, a leaf/folder
 * marker and a sort number. It is a serializable bean with plain accessors. The class keeps no
 * link between codes and display names and does not work out tree structure itself.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Material_Category extends BaseDomain implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private long category_code;
	private String category_name;
	private String mnemonic_code;
	/**
	 * The order type and its display name are set separately, so changing one does not update the
	 * other; the same holds for isspecial and isspecialname.
	 */
	private Integer order_type;
	private String order_typename;
	private Integer status; 
	private Integer isspecial;
	private String isspecialname;
	/**
	 * A String, while category_code is a long, so matching a child to its parent needs a
	 * conversion between the two forms.
	 */
	private String parentid;//id
	/**
	 * The caller sets this value; the class does not derive it from any list of children.
	 */
	private String childNote; // 如果没有子节点--->leaf,否则------>folder
	/**
	 * Integer, so an entry without a sort number is null, and sorting on it must handle null.
	 */
	private Integer sortno; // 排序标识
	
	public String getChildNote() {
		return childNote;
	}
	public void setChildNote(String childNote) {
		this.childNote = childNote;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public long getCategory_code() {
		return category_code;
	}
	public void setCategory_code(long categoryCode) {
		category_code = categoryCode;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String categoryName) {
		category_name = categoryName;
	}
	public Integer getOrder_type() {
		return order_type;
	}
	public void setOrder_type(Integer orderType) {
		order_type = orderType;
	}
	public String getOrder_typename() {
		return order_typename;
	}
	public void setOrder_typename(String orderTypename) {
		order_typename = orderTypename;
	}
	
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getIsspecial() {
		return isspecial;
	}
	public void setIsspecial(Integer isspecial) {
		this.isspecial = isspecial;
	}
	public String getIsspecialname() {
		return isspecialname;
	}
	public void setIsspecialname(String isspecialname) {
		this.isspecialname = isspecialname;
	}
	public String getMnemonic_code() {
		return mnemonic_code;
	}
	public void setMnemonic_code(String mnemonicCode) {
		mnemonic_code = mnemonicCode;
	}
	public Integer getSortno() {
		return sortno;
	}
	public void setSortno(Integer sortno) {
		this.sortno = sortno;
	}
	
	
	
}

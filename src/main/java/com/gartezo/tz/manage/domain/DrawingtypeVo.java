/*
 * Holds a node with String id, name, index and mark fields, plus links to other nodes. A parent
 * can be given either as the fParentId string or as the drawingtype object, and nested entries go
 * in the untyped lists. The accessors only read and write fields, so nothing keeps fParentId and
 * drawingtype in step. Unlike the other domain classes here, it does not implement Serializable.
 */
package com.gartezo.tz.manage.domain;

import java.util.List;

public class DrawingtypeVo extends BaseDomain{
	private String fId;
	private DrawingtypeVo drawingtype;
	private String fName;
	private String fIndex;
	private String fMark;
	/**
	 * Raw Lists carry no element type, so code reading drawingtypes, drawings,
	 * partprojectDrawingtypes or children must cast each element itself.
	 */
	private List drawingtypes;
	private List drawings;
	private List partprojectDrawingtypes;
	private Material m;
	private String fParentId;
	/**
	 * A Boolean rather than a boolean, so it is null until set, and unboxing that null into a
	 * boolean throws NullPointerException.
	 */
	private Boolean selected;
	private List children;
	public List getChildren() {
		return children;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	public Material getM() {
		return m;
	}

	public void setM(Material m) {
		this.m = m;
	}

	public String getfId() {
		return fId;
	}

	public void setfId(String fId) {
		this.fId = fId;
	}

	public DrawingtypeVo getDrawingtype() {
		return drawingtype;
	}

	public void setDrawingtype(DrawingtypeVo drawingtype) {
		this.drawingtype = drawingtype;
	}

	public String getfName() {
		return fName;
	}

	public void setfName(String fName) {
		this.fName = fName;
	}

	public String getfIndex() {
		return fIndex;
	}

	public void setfIndex(String fIndex) {
		this.fIndex = fIndex;
	}

	public String getfMark() {
		return fMark;
	}

	public void setfMark(String fMark) {
		this.fMark = fMark;
	}

	public List getDrawings() {
		return drawings;
	}

	public void setDrawings(List drawings) {
		this.drawings = drawings;
	}

	public List getPartprojectDrawingtypes() {
		return partprojectDrawingtypes;
	}

	public void setPartprojectDrawingtypes(List partprojectDrawingtypes) {
		this.partprojectDrawingtypes = partprojectDrawingtypes;
	}

	public List getDrawingtypes() {
		return drawingtypes;
	}

	public void setDrawingtypes(List drawingtypes) {
		this.drawingtypes = drawingtypes;
	}

	public String getfParentId() {
		return fParentId;
	}

	public void setfParentId(String fParentId) {
		this.fParentId = fParentId;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
}

/*
 * Message envelope with an integer type, an optional string-to-string query map, an arbitrary
 * payload and a fault flag, which can be cloned and serialized. Constructors leave the map null
 * when it is not passed, and none of them sets is_fault, so it starts false.
 */
package com.gartezo.tz.manage.socket;

import java.io.Serializable;
import java.util.Map;

public class MessageBean implements Cloneable,Serializable {
	private static final long serialVersionUID = 1L;
	private int type;
	private Map<String,String> query_map;
	private Object datas_json;
	private boolean is_fault;
	
	/**
	 * Shallow copy through Object.clone: the clone shares the same query map and payload objects
	 * with the original.
	 */
	@Override
	public MessageBean clone() throws CloneNotSupportedException {
		return (MessageBean)super.clone();
	}
	public MessageBean(){
		this.type=0;
		this.query_map=null;
		this.datas_json=null;
	}
	public MessageBean(int type,Map<String,String> query_map,Object datas_json) {
		this.type=type;
		this.query_map=query_map;
		this.datas_json=datas_json;
	}
	public MessageBean(int type,Object datas_json) {
		this.type=type;
		this.datas_json=datas_json;
		this.query_map=null;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public Map<String,String> getQuery_map() {
		return query_map;
	}
	public void setQuery_map(Map<String,String> query_map) {
		this.query_map = query_map;
	}
	public Object getDatas_json() {
		return datas_json;
	}
	public void setDatas_json(Object datas_json) {
		this.datas_json = datas_json;
	}
	public boolean getIs_fault() {
		return is_fault;
	}
	public void setIs_fault(boolean is_fault) {
		this.is_fault = is_fault;
	}




}

/*
 * Holds one store's extra settings: the store id, a remote server address, an address type and a
 * registration code. Unlike most records here it neither extends BaseDomain nor implements
 * Serializable, and its accessors store values unchanged.
 */
package com.gartezo.tz.manage.domain;

/**餐厅其他信息业务类*/

public class Store_Other_Detail_Info {


	private int store_id;//店号，主键

	private String remote_ip;//远程分店服务器地址

	private int type_id;//地址类型

	private String registration_code;//注册码
	
	

	public int getStore_id() {
		return store_id;
	}

	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}

	public String getRemote_ip() {
		return remote_ip;
	}

	public void setRemote_ip(String remote_ip) {
		this.remote_ip = remote_ip;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public String getRegistration_code() {
		return registration_code;
	}

	public void setRegistration_code(String registration_code) {
		this.registration_code = registration_code;
	}

}

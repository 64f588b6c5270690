/*
 * Records one data sync for a store: the store id, the sync time as text and the synced content as
 * text. It is not Serializable and does not extend BaseDomain.
 */
package com.gartezo.tz.manage.domain;

public class Sys_Data_Syn_Record {

	private int store_id;
	
	private String syn_time;
	
	private String syn_content;

	public int getStore_id() {
		return store_id;
	}

	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}

	public String getSyn_time() {
		return syn_time;
	}

	public void setSyn_time(String syn_time) {
		this.syn_time = syn_time;
	}

	public String getSyn_content() {
		return syn_content;
	}

	public void setSyn_content(String syn_content) {
		this.syn_content = syn_content;
	}
	
}

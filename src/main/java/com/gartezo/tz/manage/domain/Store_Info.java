/*
 * Holds one store's profile as a serializable bean: codes and names, advertising lines, contact
 * details, introduction, photos, manager, level, location, the calling prompt and an image-source
 * switch. parent_id lets a store point at a parent store by int ID, and sys_id is a String key of
 * the same type as Sys_Data's sys_id. status is a String here, unlike the int status fields in the
 * other beans.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 门店信息
 */
public class Store_Info extends BaseDomain implements Serializable {

	/**
	 * Fixed explicitly; changing it makes previously serialized Store_Info objects fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so a top-level store cannot hold null; unset reads as 0.
	 */
	private int parent_id;//上级门店
	private String sys_id;
	private String code;//门店编码
	private String name;//门店名称
	private String advertising_words1;//广告语1
	private String advertising_words2;//广告语2
	private String email;//邮箱
	private String address;//地址
	private String promotions_info;//优惠信息
	private String introduction;//门店介绍
	/**
	 * The logo and photo fields hold references as text; which source they resolve against follows
	 * offline.
	 */
	private String log_photo;//LOGO
	private String phone;//电话
	private String photo1;//图片1
	private String photo2;//图片2
	private String photo3;//图片3
	private String store_manager;//店长
	/**
	 * A String, so compare with equals; code written against the int status of other beans will
	 * not compile against it.
	 */
	private String status;//状态
	/**
	 * Primitive int, so an unset level reads as 0.
	 */
	private int store_level;//门店级别
	private String consumjption_level;//消费水平
	private String location;//位置
	/**
	 * Free text, null until set, so display it only after a null check.
	 */
	private String prompt;//叫号提示语
	/**
	 * Only exactly 0 selects the cloud; any other value, e.g. 1 or -1, selects the local server,
	 * so test offline != 0 rather than == 1.
	 */
	private int offline;//图片来源 0：云端 非0：本地服务器

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public String getSys_id() {
		return sys_id;
	}

	public void setSys_id(String sys_id) {
		this.sys_id = sys_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdvertising_words1() {
		return advertising_words1;
	}

	public void setAdvertising_words1(String advertising_words1) {
		this.advertising_words1 = advertising_words1;
	}

	public String getAdvertising_words2() {
		return advertising_words2;
	}

	public void setAdvertising_words2(String advertising_words2) {
		this.advertising_words2 = advertising_words2;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPromotions_info() {
		return promotions_info;
	}

	public void setPromotions_info(String promotions_info) {
		this.promotions_info = promotions_info;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getLog_photo() {
		return log_photo;
	}

	public void setLog_photo(String log_photo) {
		this.log_photo = log_photo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto1() {
		return photo1;
	}

	public void setPhoto1(String photo1) {
		this.photo1 = photo1;
	}

	public String getPhoto2() {
		return photo2;
	}

	public void setPhoto2(String photo2) {
		this.photo2 = photo2;
	}

	public String getPhoto3() {
		return photo3;
	}

	public void setPhoto3(String photo3) {
		this.photo3 = photo3;
	}

	public String getStore_manager() {
		return store_manager;
	}

	public void setStore_manager(String store_manager) {
		this.store_manager = store_manager;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getStore_level() {
		return store_level;
	}

	public void setStore_level(int store_level) {
		this.store_level = store_level;
	}

	public String getConsumjption_level() {
		return consumjption_level;
	}

	public void setConsumjption_level(String consumjption_level) {
		this.consumjption_level = consumjption_level;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public int getOffline() {
		return offline;
	}

	public void setOffline(int offline) {
		this.offline = offline;
	}
}

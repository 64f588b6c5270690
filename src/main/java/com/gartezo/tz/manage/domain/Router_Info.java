/*
 * Describes one router on the store network: ID, name, parent router, IP and MAC addresses,
 * wireless network name and password. parent_router refers to another router's int router_id, so
 * routers can form a chain or tree; unset reads as 0.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 路由器信息
 */
public class Router_Info extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private int router_id;//路由器ID
	private String router_name;//名称
	private int parent_router;//上级路由器
	/**
	 * Text, so both IPv4 and IPv6 forms fit; the setter stores the value without validation.
	 */
	private String ip;//IP
	private String mac;//MAC
	private String ssid;//SSID
	private String password;//密码

	public int getRouter_id() {
		return router_id;
	}

	public void setRouter_id(int router_id) {
		this.router_id = router_id;
	}

	public String getRouter_name() {
		return router_name;
	}

	public void setRouter_name(String router_name) {
		this.router_name = router_name;
	}

	public int getParent_router() {
		return parent_router;
	}

	public void setParent_router(int parent_router) {
		this.parent_router = parent_router;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}

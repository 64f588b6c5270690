/*
 * Holds one configured WiFi network through plain getters and setters, with no checks on any
 * value.
 */
package com.lornerix.entity;

/**
 * 配置的WiFi：名称、密码和最近的信号强度（RSSI绝对值）。
 */
public class WifiBean {

	private String wifiName;
	private String wifiCode;
	private int wifiLevel;

	public String getWifiName() {
		return wifiName;
	}
	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}
	public String getWifiCode() {
		return wifiCode;
	}
	public void setWifiCode(String wifiCode) {
		this.wifiCode = wifiCode;
	}
	public int getWifiLevel() {
		return wifiLevel;
	}
	public void setWifiLevel(int wifiLevel) {
		this.wifiLevel = wifiLevel;
	}
}

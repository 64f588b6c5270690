/*
 * Plain holder with the same fields as ScanResult that code can construct directly; each field is
 * public and set by the constructor.
 */
package com.lornerix.util;

/**
 * 可自行构造的扫描结果（字段同 android.net.wifi.ScanResult），用于列出无信号的路由器。
 */
public class MyScanResult {

	public String SSID;
	public String BSSID;
	public String capabilities;
	public int level;
	public int frequency;
	public long timestamp;

	public MyScanResult(String SSID, String BSSID, String capabilities, int level, int frequency, long timestamp) {
		this.SSID = SSID;
		this.BSSID = BSSID;
		this.capabilities = capabilities;
		this.level = level;
		this.frequency = frequency;
		this.timestamp = timestamp;
	}
}

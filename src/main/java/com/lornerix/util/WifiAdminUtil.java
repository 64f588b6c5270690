/*
 * Wraps the system WifiManager and ConnectivityManager so callers can switch Wi-Fi on, drop the
 * current network, check for a connection in two ways, read the access point's BSSID and join a
 * network. Joining takes two calls in order: CreateWifiInfo builds a WifiConfiguration from SSID,
 * BSSID, password, security type and priority, then addNetwork registers that configuration and
 * asks the system to connect to it. Each method returns the manager's immediate answer.
 */
package com.lornerix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WiFi 管理：打开WiFi、断开当前连接、查询连接状态、按加密方式建配置并连接。
 */
public class WifiAdminUtil {

	/**
	 * Both managers are fetched once in the constructor and used by every later call; the context
	 * itself is not kept.
	 */
	private WifiManager mWifiManager;
	private ConnectivityManager mConnManager;

	public WifiAdminUtil(Context context) {
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		mConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * 打开WiFi
	 */
	public void openWifi() {
		// Asks the system to turn Wi-Fi on only when it is off.
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
	}

	/**
	 * 断开当前连接的WiFi
	 */
	public void disconnectCurrentWifi() {
		// Disables the current network by its id before disconnecting, so the system does not
		// simply rejoin it afterwards.
		WifiInfo info = mWifiManager.getConnectionInfo();
		if (info != null) {
			mWifiManager.disableNetwork(info.getNetworkId());
		}
		mWifiManager.disconnect();
	}

	/**
	 * 是否连着WiFi（系统网络状态）
	 */
	public boolean isConnectAnyWifi() {
		NetworkInfo networkInfo = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * 是否连着WiFi（WiFi连接信息：已分到IP）
	 */
	public boolean isConnectAnyWifi2() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		return info != null && info.getIpAddress() != 0;
	}

	/**
	 * 当前连接的路由器mac
	 */
	public String getBSSID() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		return info == null ? null : info.getBSSID();
	}

	/**
	 * 生成WiFi配置
	 * @param bssid 路由器mac
	 * @param ssid 名称
	 * @param password 密码
	 * @param type 1 无密码，2 WEP，3 WPA
	 * @param priority 优先级
	 */
	public WifiConfiguration CreateWifiInfo(String bssid, String ssid, String password, int type, int priority) {
		WifiConfiguration config = new WifiConfiguration();
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		// The SSID and the keys below are wrapped in double quotes because WifiConfiguration reads
		// unquoted values as hex.
		config.SSID = "\"" + ssid + "\"";
		config.BSSID = bssid;
		config.priority = priority;
		// Any type other than 1, 2 or 3 leaves only SSID, BSSID and priority set, with no key
		// management bit.
		if (type == 1) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (type == 2) {
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (type == 3) {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			config.status = WifiConfiguration.Status.ENABLED;
		}
		return config;
	}

	/**
	 * 添加网络并连接
	 * @return 是否连接成功发起
	 */
	public boolean addNetwork(WifiConfiguration wcg) {
		int netId = mWifiManager.addNetwork(wcg);
		// enableNetwork is tried only when addNetwork returned a real id, not −1, and true asks
		// the system to disable the other networks so it connects to this one.
		return netId != -1 && mWifiManager.enableNetwork(netId, true);
	}
}

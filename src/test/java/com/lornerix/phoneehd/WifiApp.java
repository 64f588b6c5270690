package com.lornerix.phoneehd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lornerix.phoneehd.application.MainApp;

import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/**
 * The app as a device starts it: the WiFi is connected (a MAC, a loopback-range IP in the
 * stand-ins' segment) before MainApp.onCreate reads it.
 */
public class WifiApp extends MainApp {
	public static final String MAC = "00:16:3e:00:00:01";

	@Override
	public void onCreate() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(MAC);
		shadowOf(info).setBSSID("00:16:3e:00:00:fe");
		shadowOf(info).setSSID("store");
		shadowOf(info).setRssi(-50);
		try {
			shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		shadowOf(wifiManager).setConnectionInfo(info);
		super.onCreate();
	}
}

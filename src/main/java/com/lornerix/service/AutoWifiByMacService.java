/*
 * Keeps the device on the strongest in-range access point among routers registered by MAC address,
 * and switches or retries when the current link is weak or marked faulty. onCreate loads the
 * registered routers, seeds five per-MAC counter maps in SystemParam at 0 and starts four threads.
 * mainThread runs mainTimerThread on a period; each cycle scans, reconnects when there is no
 * suitable link, and otherwise decides through a hysteresis test whether to call
 * intoChangeWifiFunction. wifiThread and wifiNewThread sweep the counters to impose growing hold
 * periods, and clearInvalidWifiThread pings routers in SystemParam.faultBssidList and drops those
 * that answer. Signal strength is kept as the absolute dBm value, so a smaller number is a
 * stronger signal, and the scan caches, the counters and currentBestWifiMark are shared through
 * SystemParam by all these threads.
 */
package com.lornerix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.util.DiagnoseLog;
import com.lornerix.util.PingUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.WifiAdminUtil;
import com.gartezo.tz.manage.domain.Router_Info;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * 全自动把控信号连接函数1
 *
 */
public class AutoWifiByMacService extends Service {
	/**
	 * Absolute RSSI of the current connection, refreshed at the start of each mainTimerThread
	 * cycle; -60 dBm is stored as 60.
	 */
	private int connectingWifiSignalInt;
	/**
	 * BSSID of the current connection, read from WifiManager each cycle and compared with scan
	 * BSSIDs and with the chosen candidate.
	 */
	private String connectingWifiMark = "";
	/**
	 * Absolute level of the candidate last picked by getBestLevelWifi or getValidBestLevelWifi; an
	 * early return from either leaves it unchanged.
	 */
	private int currentBestWifiSignalInt;
	private String currentBestWifiPwd = "";
	/**
	 * Copy of currentBestWifiSignalInt taken by getBestLevelWifi before it recomputes, so
	 * mainTimerThread can tell how far the best level moved between cycles.
	 */
	private int oldBestWifiSignalInt;
	/**
	 * Candidate the hysteresis test in mainTimerThread measures against; it is set on the first
	 * cycle and replaced only when a new best is more than 3 stronger than the old one.
	 */
	private String oldBestWifiMark = "";
	/**
	 * Capabilities string of the chosen candidate, which doChangeBestWifi reads to pick the
	 * security type, so a connect must follow the selection that set it.
	 */
	private String currentBestWifiCapa = "";

	private int wifiTestCount = 0;// 信号抬高小于指定值的测试计数

	private WifiManager wifiManager;
	private int disConnectDelayTime = 200;// 断开连接后的延时时间

	private List<Router_Info> routerList = new ArrayList<Router_Info>();// 设备列表

	private Timer removeTimer;
	private TimerTask removeTask;

	/**
	 * When true, mainTimerThread keeps the router list it has instead of reloading it from
	 * CookBookService.
	 */
	private boolean removeFlag = false;
	/**
	 * Checked by wifiThread and wifiNewThread at each loop step; onDestroy sets it to end both.
	 */
	private boolean ThreadEndFlag = false;
	//清除异常WiFi线程结束标志
    private boolean ClearThreadEndFlag = false;
    //主线程结束标志
    private boolean mainThreadEndFlag = false;

	/**
	 * Returning null makes the service unbindable; it only runs when started.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 获取所有登记的WiFi设备
		if (routerList.size() > 0) {
			routerList.clear();
		}
		// The loaded list is the set of MACs every later scan is filtered against.
		routerList = CookBookService.getInstance().getRouter_Info(null);

		// Every registered MAC gets all five counters at 0, because intoChangeWifiFunction unboxes
		// wifiBList and wifiHoldList values for the chosen MAC without checking the key.
		SystemParam.wifiBList.clear();
		SystemParam.wifibList.clear();
		SystemParam.wifiHoldList.clear();
		SystemParam.wifiAList.clear();
		SystemParam.wifiTList.clear();
		for (int i = 0; i < routerList.size(); i++) {
			String Wifi_tem = routerList.get(i).getMac();
			SystemParam.wifiBList.put(Wifi_tem, 0);
			SystemParam.wifibList.put(Wifi_tem, 0);
			SystemParam.wifiHoldList.put(Wifi_tem, 0);
			SystemParam.wifiAList.put(Wifi_tem, 0);
			SystemParam.wifiTList.put(Wifi_tem, 0);
		}
		 // The threads start after the counters are seeded; none of them runs a scan, and
		 // wifiManager is first assigned by mainTimerThread.
		 clearInvalidWifiThread clearInvalidWifiThread =new
		 clearInvalidWifiThread();
		 clearInvalidWifiThread.start();
		 wifiThread wifiThread =new wifiThread();
		 wifiThread.start();
		 wifiNewThread wifiNewThread =new wifiNewThread();
		 wifiNewThread.start();
		 mainThread mainThread =new mainThread();
		 mainThread.start();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each loop ends at its next flag check; a thread in the middle of a sleep finishes it
		// first, and mainThread still runs one more mainTimerThread after its sleep.
		ThreadEndFlag = true;
		mainThreadEndFlag = true;
		ClearThreadEndFlag = true;
		if (removeTimer != null) {
			removeTimer.cancel();
			removeTimer = null;
		}
		if (removeTask != null) {
			removeTask.cancel();
			removeTask = null;
		}
	}

	/**
	 * 获取最强WiFi函数
	 *
	 * @return
	 */
	private String getBestLevelWifi() {
		// Saved before the scan so the previous cycle's best level survives the recomputation
		// below.
		oldBestWifiSignalInt = currentBestWifiSignalInt;
		getRelatedWifis();
		// With no registered routers or nothing strong enough in range, "" is returned and the
		// current-best fields keep their old values.
		if (routerList.size() == 0 || SystemParam.listScan_tem.size() == 0) {
			return "";
		}
		// 1000 exceeds any absolute dBm level, so the first scan result always replaces it.
		int levelMinTem = 1000;
		String capTem = "";
		String bssidTem = "";
		for (ScanResult scanResult : SystemParam.listScan_tem) {
			int signalTem = Math.abs(scanResult.level);

			// A null BSSID, or a null current BSSID, aborts the whole search with "" rather than
			// skipping one entry.
			if (connectingWifiMark == null || scanResult.BSSID == null) {
				return "";
			}

			// The current access point is ranked by its live connection RSSI instead of its scan
			// level; for a scan level of -70 and a live RSSI of -62, it competes as 62.
			if (connectingWifiMark.equals(scanResult.BSSID)) {
				signalTem = connectingWifiSignalInt;
			}

			// Strict comparison keeps the first of equal levels; for levels 55, 48 and 48 the
			// first 48 wins.
			if (signalTem < levelMinTem) {
				bssidTem = scanResult.BSSID;
				levelMinTem = signalTem;
				capTem = scanResult.capabilities;
			}
		}
		currentBestWifiSignalInt = levelMinTem;
		currentBestWifiCapa = capTem;
		return bssidTem;
	}

	/**
	 * 获取黑名单过滤后的最好WiFi函数
	 *
	 * @return
	 */
	private String getValidBestLevelWifi() {
		// Unlike getBestLevelWifi, this ranks only what remains in the valid cache, and the
		// current access point is ranked by its scan level.
		getValidWifis();
		if (routerList.size() == 0 || SystemParam.listScan_valid_tem.size() == 0) {
			return "";
		}
		int levelMinTem = 1000;
		String bssidTem = "";
		String capTem = "";
		for (ScanResult scanResult : SystemParam.listScan_valid_tem) {
			int signalTem = Math.abs(scanResult.level);

			if (signalTem < levelMinTem) {
				bssidTem = scanResult.BSSID;
				levelMinTem = signalTem;
				capTem = scanResult.capabilities;
			}
		}
		currentBestWifiSignalInt = levelMinTem;
		currentBestWifiCapa = capTem;
		return bssidTem;
	}

	/**
	 * 获取可连接WiFi存入缓存中
	 */
	private void getRelatedWifis() {
		// startScan only requests a scan; getScanResults returns the latest finished results,
		// which can come from an earlier scan.
		wifiManager.startScan();
		List<ScanResult> listScan = wifiManager.getScanResults();
		if (SystemParam.listScan_tem.size() > 0) {
			SystemParam.listScan_tem.clear();
		}
		for (ScanResult scanResult : listScan) {
			String ScanResultMac = scanResult.BSSID;
			int ScanResultSignal = scanResult.level;
			for (int i = 0; i < routerList.size(); i++) {
				Router_Info RouterMac = routerList.get(i);
				if (RouterMac.getMac().equals(ScanResultMac)) {
					// Only levels above -77 dBm pass, so -76 is kept and -77 is dropped; after
					// Math.abs this caps every cached level at 76.
					if (ScanResultSignal > -77) {
						SystemParam.listScan_tem.add(scanResult);
					}
					// A scan result matches at most one registered router, so the inner search
					// stops at the first MAC match.
					break;
				}
			}
		}
	}


	/**
	 * 重新扫描，将已登记且信号足够的WiFi存入可用缓存中
	 */

	private void getValidWifis2() {
		// Rebuilds the valid cache from scratch; mainTimerThread calls it each cycle, so
		// candidates pruned by earlier failed connects come back.
		wifiManager.startScan();
		List<ScanResult> listScan = wifiManager.getScanResults();
		if (SystemParam.listScan_valid_tem.size() > 0) {
			SystemParam.listScan_valid_tem.clear();
		}
		for (ScanResult scanResult : listScan) {
			String ScanResultMac = scanResult.BSSID;
			int ScanResultSignal = scanResult.level;
			for (int i = 0; i < routerList.size(); i++) {
				Router_Info RouterMac = routerList.get(i);
				if (RouterMac.getMac().equals(ScanResultMac)) {
					if (ScanResultSignal > -77) {
						SystemParam.listScan_valid_tem.add(scanResult);
					}
					break;
				}
			}
		}
	}

	/**
	 * 可用缓存为空时，将已登记且信号足够的WiFi存入可用缓存中
	 */
	private void getValidWifis() {
		wifiManager.startScan();
		List<ScanResult> listScan = wifiManager.getScanResults();
		// Fills the cache only when it is empty, so during the retry loops in
		// intoChangeWifiFunction a pruned candidate stays out until every candidate is gone.
		if (SystemParam.listScan_valid_tem.size() <= 0) {
			for (ScanResult scanResult : listScan) {
				String ScanResultMac = scanResult.BSSID;
				int ScanResultSignal = scanResult.level;
				for (int i = 0; i < routerList.size(); i++) {
					Router_Info RouterMac = routerList.get(i);
					if (RouterMac.getMac().equals(ScanResultMac)) {
						if (ScanResultSignal > -77) {
							SystemParam.listScan_valid_tem.add(scanResult);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * 获取WiFi的账号密码
	 */
	private String getBestWifiPwd() {
		// Returns "" when currentBestWifiMark matches no registered router, and
		// intoChangeWifiFunction then makes no connect attempt.
		String password = "";
		for (Router_Info RouterMac : routerList) {
			if (RouterMac.getMac().equals(SystemParam.currentBestWifiMark)) {
				password = RouterMac.getPassword();
				break;
			}
		}
		return password;
	}

	/**
	 * 入口函数
	 *
	 * @param i
	 */
	private void intoChangeWifiFunction(int i) {
		// The candidate comes from the related cache and includes the current access point ranked
		// by its live RSSI.
		SystemParam.currentBestWifiMark = getBestLevelWifi();
		currentBestWifiPwd = getBestWifiPwd();
		// With i equal to 1 (the signal-comparison path) nothing is done if the best is already
		// connected; with i equal to 0 a faulty current link is redialled or replaced even when it
		// is still the best. A connect is tried only when both mark and password are non-empty.
		if (i == 1 && connectingWifiMark.equals(SystemParam.currentBestWifiMark)) {
			return;
		} else if (!SystemParam.currentBestWifiMark.equals("")
				&& !currentBestWifiPwd.equals("")) {
			// Log code 8 marks entry into a switch; codes 9 to 12 mark connect attempts from the
			// branches below.
			if (SystemParam.isWriteLog) {
				writeAutoWifiLog(connectingWifiMark, connectingWifiSignalInt,
						SystemParam.currentBestWifiMark,
						currentBestWifiSignalInt, SystemParam.listScan_tem, 8);
			}
			// A faulty candidate starts a loop over the valid cache that ends on a socket
			// connection, on an empty cache, or on the current access point.
			if (SystemParam.faultBssidList.contains(SystemParam.currentBestWifiMark)) {
				// 在可用列表中逐个尝试，直到连接成功或列表为空
				while (SystemParam.listScan_valid_tem.size() > 0) {
					// Looked up again on each pass because a failed candidate is replaced by the
					// next strongest remaining one.
					currentBestWifiPwd = getBestWifiPwd();
					if (SystemParam.faultBssidList.contains(SystemParam.currentBestWifiMark)) {
						// B counts retries of a faulty MAC; its pairing with b and the hold flag
						// drives the waits in wifiThread.
						int Bn = SystemParam.wifiBList.get(
								SystemParam.currentBestWifiMark).intValue();
						if (Bn == 0) {
							// Setting B without b makes them differ (for example B 1 and b 0 after
							// a reset), so wifiThread holds this MAC for 30*2^0 = 30 seconds.
							SystemParam.wifiBList.put(SystemParam.currentBestWifiMark, 1);
							closeCurrentWifi();
							try {
								// Disconnecting and waiting before addNetwork lets the old
								// association drop before the new profile is added.
								Thread.sleep(disConnectDelayTime);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Also makes the retry-loop candidate the new last-connect target for
							// the 1.5 s settle and socket polling below.
							Boolean connFlag = doChangeBestWifi(
									SystemParam.currentBestWifiMark, currentBestWifiPwd);
							if (SystemParam.isWriteLog) {
								writeAutoWifiLog(("" + connectingWifiMark)
										+ connFlag, connectingWifiSignalInt,
										SystemParam.currentBestWifiMark,
										currentBestWifiSignalInt,
										SystemParam.listScan_tem, 10);
							}
							// Any connect attempt restarts the consecutive-cycle count used by
							// mainTimerThread.
							wifiTestCount = 0;// 若连接成功则清零该线程
							try {
								Thread.sleep(1500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// 如果连接失败，则继续刷新循环
							if (!connFlag) {
								// Waits up to changedReconnectCount × 500 ms for the socket; with
								// a count of 6 that is 3 seconds before the candidate is given up.
								for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
									// 如果重连成功，则返回
									try {
										Thread.sleep(500);
										if (SocketUtil.getInstance()
												.isConnectedSocket()) {
											// A socket link on a faulty candidate clears its B and
											// hold values and takes it off the fault list; b, A
											// and T are left as they are on this path.
											if (SystemParam.faultBssidList
													.contains(SystemParam.currentBestWifiMark)) {
												SystemParam.wifiBList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifiHoldList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.faultBssidList
														.remove(SystemParam.currentBestWifiMark);
											}
											return;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// The failed candidate leaves the valid cache by BSSID so the next
								// selection cannot choose it again in this loop.
								for (int k = 0; k < SystemParam.listScan_valid_tem
										.size(); k++) {
									if (SystemParam.listScan_valid_tem.get(k).BSSID
											.equals(SystemParam.currentBestWifiMark)) {
										SystemParam.listScan_valid_tem.remove(k);
									}
								}
								// An empty cache means every candidate has been tried; the user
								// gets a toast and the method returns.
								if (SystemParam.listScan_valid_tem.size() <= 0) {
									showPromptInfo("\u6240\u6709\u65e0\u7ebf\u8fde\u63a5\u5747\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u201d\u540e\u53f0\u662f\u5426\u5f00\u542f\uff0c\u6216\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\uff1f");
									return;
								}
								// getValidWifis does not refill a non-empty cache, so this picks
								// the strongest candidate still left.
								SystemParam.currentBestWifiMark = getValidBestLevelWifi();
								continue;
							}
							// addNetwork succeeded; the socket decides whether the switch counts,
							// with a full counter reset and wifiLinkLossCount cleared when the MAC
							// was faulty.
							try {
								if (SocketUtil.getInstance()
										.isConnectedSocket()) {
									if (SystemParam.faultBssidList
											.contains(SystemParam.currentBestWifiMark)) {
										SystemParam.faultBssidList
												.remove(SystemParam.currentBestWifiMark);
										SystemParam.wifiBList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifibList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiHoldList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiTList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiAList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiLinkLossCount = 0;
									}
									return;
								}
								// Same polling as on a failed connect, because the socket can come
								// up after the first check.
								for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
									// 如果重连成功，则返回
									try {
										Thread.sleep(500);
										if (SocketUtil.getInstance()
												.isConnectedSocket()) {
											if (SystemParam.faultBssidList
													.contains(SystemParam.currentBestWifiMark)) {
												SystemParam.faultBssidList
														.remove(SystemParam.currentBestWifiMark);
												SystemParam.wifiBList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifibList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifiHoldList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifiTList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifiAList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifiLinkLossCount = 0;
											}
											return;
										}
									} catch (Exception e) {
									}
								}
								// After a successful connect whose socket never came up, the
								// candidate is pruned just like a failed one; the loop then
								// re-evaluates the next choice.
								for (int k = 0; k < SystemParam.listScan_valid_tem
										.size(); k++) {
									if (SystemParam.listScan_valid_tem.get(k).BSSID
											.equals(SystemParam.currentBestWifiMark)) {
										SystemParam.listScan_valid_tem.remove(k);
									}
								}
								if (SystemParam.listScan_valid_tem.size() <= 0) {
									showPromptInfo("\u6240\u6709\u65e0\u7ebf\u8fde\u63a5\u5747\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u201d\u540e\u53f0\u662f\u5426\u5f00\u542f\uff0c\u6216\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\uff1f");
									return;
								}
								SystemParam.currentBestWifiMark = getValidBestLevelWifi();
							} catch (Exception e) {
							}
						} else {
							// 处于等待期的WiFi从可用列表中移除，改选下一个
							if (SystemParam.wifiHoldList.get(
									SystemParam.currentBestWifiMark).intValue() != 0) {
								// A set hold flag means wifiThread is still waiting out this MAC's
								// backoff, so it is pruned and the next candidate is tried without
								// connecting.
								for (int k = 0; k < SystemParam.listScan_valid_tem
										.size(); k++) {
									if (SystemParam.listScan_valid_tem.get(k).BSSID
											.equals(SystemParam.currentBestWifiMark)) {
										SystemParam.listScan_valid_tem.remove(k);
									}
								}
								if (SystemParam.listScan_valid_tem.size() <= 0) {
									showPromptInfo("\u6240\u6709\u65e0\u7ebf\u8fde\u63a5\u5747\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u201d\u540e\u53f0\u662f\u5426\u5f00\u542f\uff0c\u6216\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\uff1f");
									return;
								}
								SystemParam.currentBestWifiMark = getValidBestLevelWifi();
								continue;
							}
							// At the wifiM6 cap b is set one below B so wifiThread still applies a
							// hold; with wifiM6 of 5 that hold is 30*2^4 = 480 seconds.
							if (Bn >= SystemParam.wifiM6) {
								SystemParam.wifiBList.put(
										SystemParam.currentBestWifiMark, SystemParam.wifiM6);
								SystemParam.wifibList.put(
										SystemParam.currentBestWifiMark,
										SystemParam.wifiM6 - 1);
							} else {
								// Only B grows, so wifiThread's next sweep sees B differ from b
								// and holds the MAC for 30*2^Bn seconds; Bn 2 becomes B 3 and a
								// 120 second hold.
								SystemParam.wifiBList.put(
										SystemParam.currentBestWifiMark, Bn + 1);
							}
							// From here on the attempt matches the Bn == 0 case except for the log
							// code.
							closeCurrentWifi();
							try {
								Thread.sleep(disConnectDelayTime);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Boolean connFlag = doChangeBestWifi(
									SystemParam.currentBestWifiMark, currentBestWifiPwd);
							if (SystemParam.isWriteLog) {
								writeAutoWifiLog(("" + connectingWifiMark)
										+ connFlag, connectingWifiSignalInt,
										SystemParam.currentBestWifiMark,
										currentBestWifiSignalInt,
										SystemParam.listScan_tem, 11);
							}
							wifiTestCount = 0;// 若连接成功则清零该线程
							try {
								Thread.sleep(1500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// 如果连接失败，则继续刷新循环
							if (!connFlag) {
								for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
									// 如果重连成功，则返回
									try {
										Thread.sleep(500);
										if (SocketUtil.getInstance()
												.isConnectedSocket()) {
											if (SystemParam.faultBssidList
													.contains(SystemParam.currentBestWifiMark)) {
												SystemParam.wifiBList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifiHoldList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.faultBssidList
														.remove(SystemParam.currentBestWifiMark);
											}
											return;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								for (int k = 0; k < SystemParam.listScan_valid_tem
										.size(); k++) {
									if (SystemParam.listScan_valid_tem.get(k).BSSID
											.equals(SystemParam.currentBestWifiMark)) {
										SystemParam.listScan_valid_tem.remove(k);
									}
								}
								if (SystemParam.listScan_valid_tem.size() <= 0) {
									showPromptInfo("\u6240\u6709\u65e0\u7ebf\u8fde\u63a5\u5747\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u201d\u540e\u53f0\u662f\u5426\u5f00\u542f\uff0c\u6216\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\uff1f");
									return;
								}
								SystemParam.currentBestWifiMark = getValidBestLevelWifi();
								continue;
							}
							try {
								if (SocketUtil.getInstance()
										.isConnectedSocket()) {
									if (SystemParam.faultBssidList
											.contains(SystemParam.currentBestWifiMark)) {
										SystemParam.faultBssidList
												.remove(SystemParam.currentBestWifiMark);
										SystemParam.wifiBList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifibList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiHoldList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiTList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiAList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiLinkLossCount = 0;
									}
									return;
								}
								for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
									// 如果重连成功，则返回
									try {
										Thread.sleep(500);
										if (SocketUtil.getInstance()
												.isConnectedSocket()) {
											if (SystemParam.faultBssidList
													.contains(SystemParam.currentBestWifiMark)) {
												SystemParam.faultBssidList
														.remove(SystemParam.currentBestWifiMark);
												SystemParam.wifiBList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifibList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifiHoldList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifiTList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifiAList
														.put(SystemParam.currentBestWifiMark,
																0);
												SystemParam.wifiLinkLossCount = 0;
											}
											return;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								for (int k = 0; k < SystemParam.listScan_valid_tem
										.size(); k++) {
									if (SystemParam.listScan_valid_tem.get(k).BSSID
											.equals(SystemParam.currentBestWifiMark)) {
										SystemParam.listScan_valid_tem.remove(k);
									}
								}
								if (SystemParam.listScan_valid_tem.size() <= 0) {
									showPromptInfo("\u6240\u6709\u65e0\u7ebf\u8fde\u63a5\u5747\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u201d\u540e\u53f0\u662f\u5426\u5f00\u542f\uff0c\u6216\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\uff1f");
									return;
								}
								SystemParam.currentBestWifiMark = getValidBestLevelWifi();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// This branch handles a candidate that is not in faultBssidList. On
						// failure the candidate leaves the valid list, as in the branches above.
						if (connectingWifiMark.equals(SystemParam.currentBestWifiMark)) {// 如果获取到的新连接地址与该现有连接WiFi在同一地址则返回
							return;
						}
						// This path never reaches a fault-list removal or counter reset, since the
						// candidate is not on the fault list.
						closeCurrentWifi();
						try {
							Thread.sleep(disConnectDelayTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Boolean connFlag = doChangeBestWifi(SystemParam.currentBestWifiMark,
								currentBestWifiPwd);
						if (SystemParam.isWriteLog) {
							writeAutoWifiLog(("" + connectingWifiMark) + connFlag,
									connectingWifiSignalInt,
									SystemParam.currentBestWifiMark,
									currentBestWifiSignalInt, SystemParam.listScan_tem,
									12);
						}
						wifiTestCount = 0;// 若连接成功则清零该线程
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// 如果连接失败，则继续刷新循环
						if (!connFlag) {
							// On socket success the method returns without touching counters;
							// otherwise the candidate is pruned as in the fault branch.
							for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
								// 如果重连成功，则返回
								try {
									Thread.sleep(500);
									if (SocketUtil.getInstance().isConnectedSocket()) {
										return;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							for (int k = 0; k < SystemParam.listScan_valid_tem.size(); k++) {
								if (SystemParam.listScan_valid_tem.get(k).BSSID.equals(SystemParam.currentBestWifiMark)) {
									SystemParam.listScan_valid_tem.remove(k);
								}
							}
							if (SystemParam.listScan_valid_tem.size() <= 0) {
								showPromptInfo("\u6240\u6709\u65e0\u7ebf\u8fde\u63a5\u5747\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u201d\u540e\u53f0\u662f\u5426\u5f00\u542f\uff0c\u6216\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\uff1f");
								return;
							}
							SystemParam.currentBestWifiMark = getValidBestLevelWifi();
							continue;
						}
						// The half-second wait gives the socket time after a reported success
						// before the check.
						try {
							Thread.sleep(500);
							if (!SocketUtil.getInstance().isConnectedSocket()) {
								for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
									// 如果重连成功，则返回
									try {
										Thread.sleep(500);
										if (SocketUtil.getInstance()
												.isConnectedSocket()) {
											return;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								for (int k = 0; k < SystemParam.listScan_valid_tem.size(); k++) {
									if (SystemParam.listScan_valid_tem.get(k).BSSID.equals(SystemParam.currentBestWifiMark)) {
										SystemParam.listScan_valid_tem.remove(k);
									}
								}
								if (SystemParam.listScan_valid_tem.size() <= 0) {
									showPromptInfo("\u6240\u6709\u65e0\u7ebf\u8fde\u63a5\u5747\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u201d\u540e\u53f0\u662f\u5426\u5f00\u542f\uff0c\u6216\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\uff1f");
									return;
								}
								SystemParam.currentBestWifiMark = getValidBestLevelWifi();
								continue;
							}
							// A connected socket ends the loop and the method.
							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Reached when the valid cache is empty at the loop check, including the case
				// where it was empty on entry.
				return;
			}
			// A non-faulty candidate is tried once, with no pruning of the valid cache and no
			// prompt on failure.
			closeCurrentWifi();
			try {
				Thread.sleep(disConnectDelayTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Boolean connFlag = doChangeBestWifi(SystemParam.currentBestWifiMark,
					currentBestWifiPwd);
			if (SystemParam.isWriteLog) {
				writeAutoWifiLog(("" + connectingWifiMark) + connFlag,
						connectingWifiSignalInt,
						SystemParam.currentBestWifiMark,
						currentBestWifiSignalInt, SystemParam.listScan_tem,
						9);
			}
			wifiTestCount = 0;// 若连接成功则清零该线程
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// On failure only the socket is polled; the next mainTimerThread cycle makes the next
			// decision.
			if (!connFlag) {
				for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
					// 如果重连成功，则返回
					try {
						Thread.sleep(500);
						if (SocketUtil.getInstance().isConnectedSocket()) {
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// After a reported success the socket is polled only if it is not yet up, so a
				// connected link returns at once.
				try {
					Thread.sleep(500);
					if (!SocketUtil.getInstance().isConnectedSocket()) {
						for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
							// 如果重连成功，则返回
							try {
								Thread.sleep(500);
								if (SocketUtil.getInstance().isConnectedSocket()) {
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 修改最好WiFi
	 *
	 * @param bestWifiMark
	 * @param bestWifiPwd
	 * @return
	 */
	private Boolean doChangeBestWifi(String bestWifiMark,
			String bestWifiPwd) {
		// Turns Wi-Fi on before adding the profile so addNetwork is not called with the radio off.
		WifiAdminUtil wifimanager = new WifiAdminUtil(this);
		wifimanager.openWifi();

		int i = 1;
		// Uses the capabilities of the last selected candidate; WPA is tested first, so a string
		// listing both WPA and WEP gives 3, WEP alone gives 2, and anything else 1.
		if (currentBestWifiCapa.contains("WPA")
				|| currentBestWifiCapa.contains("wpa")) {
			i = 3;
		} else if (currentBestWifiCapa.contains("WEP")
				|| currentBestWifiCapa.contains("wep")) {
			i = 2;
		}
		String SSID = "";
		// The SSID is taken from the related cache only; a BSSID missing there gives an empty
		// SSID.
		for (ScanResult Mac : SystemParam.listScan_tem) {
			if (Mac.BSSID.equals(bestWifiMark)) {
				SSID = Mac.SSID;
				break;
			}
		}
		// The Boolean from addNetwork is the connFlag that callers branch on.
		return wifimanager.addNetwork(wifimanager.CreateWifiInfo(
				bestWifiMark, SSID, bestWifiPwd, i, 1));
	}



	/**
	 * 判断所连接的WiFi是否在集合中
	 * true - 在集合中
	 * false - 不在集合中
	 */
	private Boolean isRelatedWifi() {
		// Compares against the valid cache rebuilt this cycle, so a registered access point at -77
		// dBm or weaker counts as unrelated.
		Boolean isFlag = false;
		for(int i=0;i<SystemParam.listScan_valid_tem.size();i++)
		{
			String WifiMacTem = SystemParam.listScan_valid_tem.get(i).BSSID;
			if(WifiMacTem.equals(connectingWifiMark))
			{
				isFlag = true;
				break;
			}
		}
		return isFlag;
	}
	/**
	 * 关闭当前WiFi函数
	 */
	private void closeCurrentWifi() {
		// Wi-Fi is switched on first so disconnecting applies to an active radio.
		WifiAdminUtil wifimanager = new WifiAdminUtil(this);
		wifimanager.openWifi();
		wifimanager.disconnectCurrentWifi();
	}

	/**
	 * 网络日志记录函数
	 */
	private void writeAutoWifiLog(String currentMac, int currentSignal, String bestMac, int bestSignal,
			List<ScanResult> listScan, int n) {
		Logger gLogger;
		// Logging is configured again on each call before writing.
		DiagnoseLog.configLog();

		gLogger = Logger.getLogger("");
		// n identifies the call site: -1 no connection, 0 unrelated access point, 1 to 7 the
		// decision steps in mainTimerThread, 8 to 12 intoChangeWifiFunction.
		gLogger.debug("***********************" + n + "***************************");
		gLogger = Logger.getLogger("Time");
		gLogger.debug(System.currentTimeMillis());
		gLogger = Logger.getLogger("currentWifi");
		gLogger.debug(currentMac + ":" + currentSignal);
		gLogger = Logger.getLogger("bestWifi");
		gLogger.debug(bestMac + ":" + bestSignal);
		gLogger = Logger.getLogger("otherWifi");
		for (ScanResult scanResult : listScan) {
			String otherMac = scanResult.BSSID;
			int otherSignal = Math.abs(scanResult.level);
			gLogger.debug(otherMac + ":" + otherSignal);
		}
	}

	/**
	 * The sleep comes before each cycle, so the first scan happens one wifiTime interval after
	 * start and an interrupt only shortens that wait.
	 */
	private class mainThread extends Thread {
		public void run() {
			super.run();
			while(!mainThreadEndFlag)
			{
				try {
					// wifiTime is in seconds; 10 gives a 10 second period plus the time the cycle
					// itself takes.
					Thread.sleep(SystemParam.wifiTime * 1000);
				}
				catch (InterruptedException e)
				{

				}
				mainTimerThread();
			}
		}
	}

	/**
	 * One cycle runs in three stages: refresh the router list and scan caches, repair a missing or
	 * unrelated connection, then decide whether to switch.
	 */
	private void mainTimerThread() {
		// 未设置移除标志时重新获取路由器列表
		if (!removeFlag) {
			if (routerList.size() > 0) {
				routerList.clear();
			}
			routerList = CookBookService.getInstance().getRouter_Info(null);
			// A router registered since the service started gets its counters at 0 here.
			for (Router_Info router : routerList) {
				for (Map<String, Integer> counters : Arrays.asList(SystemParam.wifiBList, SystemParam.wifibList,
						SystemParam.wifiHoldList, SystemParam.wifiAList, SystemParam.wifiTList)) {
					if (!counters.containsKey(router.getMac())) {
						counters.put(router.getMac(), 0);
					}
				}
			}
		}
		// Assigned here before any scan helper runs; getRelatedWifis and getValidWifis call
		// through this field.
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Stored as absolute RSSI so it compares directly with Math.abs of scan levels.
		connectingWifiSignalInt = Math.abs(wifiManager.getConnectionInfo()
				.getRssi());
		connectingWifiMark = wifiManager.getConnectionInfo().getBSSID();
		getRelatedWifis();
		// The valid cache is rebuilt after the related cache, restoring candidates pruned in
		// earlier cycles.
		getValidWifis2();
		WifiAdminUtil wifimanager = new WifiAdminUtil(this);
		if (!wifimanager.isConnectAnyWifi()) {// 当判断WiFi网络未连接
			if (SystemParam.isWriteLog) {
				writeAutoWifiLog(connectingWifiMark, connectingWifiSignalInt,
						SystemParam.currentBestWifiMark,
						currentBestWifiSignalInt, SystemParam.listScan_tem, -1);
			}
			// With no connection, the strongest valid candidate is connected without a prior
			// disconnect.
			SystemParam.currentBestWifiMark = getValidBestLevelWifi();
			currentBestWifiPwd = getBestWifiPwd();
			if (SystemParam.currentBestWifiMark.equals("")) {
				return;
			}
			Boolean connFlag = doChangeBestWifi(SystemParam.currentBestWifiMark,
					currentBestWifiPwd);
			try
			{
				Thread.sleep(1500);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// A failed connect prunes the candidate and prompts when none remain, but unlike
			// intoChangeWifiFunction no second candidate is tried in this cycle.
			if (!connFlag) {
				for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
					// 如果重连成功，则返回
					try {
						Thread.sleep(500);
						if (SocketUtil.getInstance().isConnectedSocket()) {
							if (SystemParam.faultBssidList
									.contains(SystemParam.currentBestWifiMark)) {
								SystemParam.wifiBList.put(
										SystemParam.currentBestWifiMark, 0);
								SystemParam.wifibList.put(
										SystemParam.currentBestWifiMark, 0);
								SystemParam.wifiHoldList.put(
										SystemParam.currentBestWifiMark, 0);
								SystemParam.wifiTList.put(
										SystemParam.currentBestWifiMark, 0);
								SystemParam.wifiAList.put(
										SystemParam.currentBestWifiMark, 0);
								SystemParam.wifiLinkLossCount = 0;
								SystemParam.faultBssidList.remove(SystemParam.currentBestWifiMark);
							}
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				for (int k = 0; k < SystemParam.listScan_valid_tem.size(); k++) {
					if (SystemParam.listScan_valid_tem.get(k).BSSID
							.equals(SystemParam.currentBestWifiMark)) {
						SystemParam.listScan_valid_tem.remove(k);
					}
				}
				if (SystemParam.listScan_valid_tem.size() <= 0) {
					showPromptInfo("网络连接错误，请检查网络设置");
				}
				return;
			} else {
				// If the socket is up or comes up while polling, the cycle ends; if it never does,
				// control falls through to the decision steps below with the same scan data.
				try {
					if (SocketUtil.getInstance().isConnectedSocket()) {
						if (SystemParam.faultBssidList
								.contains(SystemParam.currentBestWifiMark)) {
							SystemParam.wifiBList.put(
									SystemParam.currentBestWifiMark, 0);
							SystemParam.wifibList.put(
									SystemParam.currentBestWifiMark, 0);
							SystemParam.wifiHoldList.put(
									SystemParam.currentBestWifiMark, 0);
							SystemParam.wifiTList.put(
									SystemParam.currentBestWifiMark, 0);
							SystemParam.wifiAList.put(
									SystemParam.currentBestWifiMark, 0);
							SystemParam.wifiLinkLossCount = 0;
							SystemParam.faultBssidList.remove(SystemParam.currentBestWifiMark);
						}
						return;
					}
					for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
						// 如果重连成功，则返回
						try {
							Thread.sleep(500);
							if (SocketUtil.getInstance().isConnectedSocket()) {
								if (SystemParam.faultBssidList
										.contains(SystemParam.currentBestWifiMark)) {
									SystemParam.wifiBList.put(
											SystemParam.currentBestWifiMark, 0);
									SystemParam.wifibList.put(
											SystemParam.currentBestWifiMark, 0);
									SystemParam.wifiHoldList.put(
											SystemParam.currentBestWifiMark, 0);
									SystemParam.wifiTList.put(
											SystemParam.currentBestWifiMark, 0);
									SystemParam.wifiAList.put(
											SystemParam.currentBestWifiMark, 0);
									SystemParam.wifiLinkLossCount = 0;
									SystemParam.faultBssidList.remove(SystemParam.currentBestWifiMark);
								}
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {// 当WiFi网络已连接
			if (!isRelatedWifi()) {// 当当前连接Mac不存在相关连接WiFi中时
				if (SystemParam.isWriteLog) {
					writeAutoWifiLog(connectingWifiMark,
							connectingWifiSignalInt,
							SystemParam.currentBestWifiMark,
							currentBestWifiSignalInt, SystemParam.listScan_tem,
							0);
				}
				// The unrelated link is replaced without calling closeCurrentWifi first.
				SystemParam.currentBestWifiMark = getValidBestLevelWifi();
				currentBestWifiPwd = getBestWifiPwd();
				if (SystemParam.currentBestWifiMark.equals("")) {
					return;
				}
				Boolean connFlag = doChangeBestWifi(
						SystemParam.currentBestWifiMark, currentBestWifiPwd);
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 如果连接失败，则继续刷新循环
				if (!connFlag) {
					for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
						// 如果重连成功，则返回
						try {
							Thread.sleep(500);
							if (SocketUtil.getInstance().isConnectedSocket()) {
								if (SystemParam.faultBssidList
										.contains(SystemParam.currentBestWifiMark)) {
									SystemParam.wifiBList
											.put(SystemParam.currentBestWifiMark,
													0);
									SystemParam.wifibList
											.put(SystemParam.currentBestWifiMark,
													0);
									SystemParam.wifiHoldList
											.put(SystemParam.currentBestWifiMark,
													0);
									SystemParam.wifiTList
											.put(SystemParam.currentBestWifiMark,
													0);
									SystemParam.wifiAList
											.put(SystemParam.currentBestWifiMark,
													0);
									SystemParam.wifiLinkLossCount = 0;
									SystemParam.faultBssidList.remove(SystemParam.currentBestWifiMark);
								}
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					for (int k = 0; k < SystemParam.listScan_valid_tem
							.size(); k++) {
						if (SystemParam.listScan_valid_tem.get(k).BSSID
								.equals(SystemParam.currentBestWifiMark)) {
							SystemParam.listScan_valid_tem.remove(k);
						}
					}
					if (SystemParam.listScan_valid_tem.size() <= 0) {
						showPromptInfo("网络连接错误，请检查网络设置");
					}
					return;
				} else {
					try {
						if (SocketUtil.getInstance().isConnectedSocket()) {
							if (SystemParam.faultBssidList
									.contains(SystemParam.currentBestWifiMark)) {
								SystemParam.wifiBList.put(
										SystemParam.currentBestWifiMark, 0);
								SystemParam.wifibList.put(
										SystemParam.currentBestWifiMark, 0);
								SystemParam.wifiHoldList.put(
										SystemParam.currentBestWifiMark, 0);
								SystemParam.wifiTList.put(
										SystemParam.currentBestWifiMark, 0);
								SystemParam.wifiAList.put(
										SystemParam.currentBestWifiMark, 0);
								SystemParam.wifiLinkLossCount = 0;
								SystemParam.faultBssidList.remove(SystemParam.currentBestWifiMark);
							}
							return;
						}
						for (int k = 0; k < SystemParam.changedReconnectCount; k++) {
							// 如果重连成功，则返回
							try {
								Thread.sleep(500);
								if (SocketUtil.getInstance()
										.isConnectedSocket()) {
									if (SystemParam.faultBssidList
											.contains(SystemParam.currentBestWifiMark)) {
										SystemParam.wifiBList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifibList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiHoldList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiTList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiAList
												.put(SystemParam.currentBestWifiMark,
														0);
										SystemParam.wifiLinkLossCount = 0;
										SystemParam.faultBssidList.remove(SystemParam.currentBestWifiMark);
									}
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Reached when connected to a related access point, or after a reported connect whose
		// socket did not come up.
		if (SystemParam.isWriteLog) {
			writeAutoWifiLog(connectingWifiMark, connectingWifiSignalInt,
					SystemParam.currentBestWifiMark, currentBestWifiSignalInt,
					SystemParam.listScan_tem, 1);
		}
		// A faulty current link goes straight to the switch routine with i equal to 0, skipping
		// the signal test.
		if (SystemParam.faultBssidList.contains(connectingWifiMark)) {
			intoChangeWifiFunction(0);
		} else {
			// Larger absolute values are weaker; with wifiLevel at 70 a link at -75 dBm (75) is
			// tested for a switch, while -65 dBm (65) resets the count.
			if (connectingWifiSignalInt > SystemParam.wifiLevel) {// 如果当前已连接的WiFi大于设置的信号阈值时
				// The ranking includes the current access point, so it can be its own best
				// candidate.
				SystemParam.currentBestWifiMark = getBestLevelWifi();
				// On the first cycle the reference candidate is taken from this result.
				if (oldBestWifiMark.equals("") || oldBestWifiMark == null) {
					oldBestWifiMark = SystemParam.currentBestWifiMark;
				}
				if (SystemParam.isWriteLog) {
					writeAutoWifiLog(connectingWifiMark, connectingWifiSignalInt,
							SystemParam.currentBestWifiMark,
							currentBestWifiSignalInt, SystemParam.listScan_tem, 2);
				}
				// When the best candidate has not changed, a lead larger than wifiArea counts a
				// cycle; for current 80, best 62 and wifiArea 10, 80-62 = 18 counts, and wifiCount
				// such cycles in a row trigger a switch.
				if (SystemParam.currentBestWifiMark.equals(oldBestWifiMark)) {
					// 判断如果刷新的MAC和最新获取的Mac一致后，触发信号抬高判断函数
					// connectingWifiSignalInt与currentBestWifiSignalInt这两个值都是从同一组新获取的WiFi列表信息中获取的
					if (connectingWifiSignalInt - currentBestWifiSignalInt > Integer
							.valueOf(SystemParam.wifiArea)) {
						wifiTestCount++;
						if (wifiTestCount >= SystemParam.wifiCount) {
							intoChangeWifiFunction(1);
						}
					} else {
						if (SystemParam.isWriteLog) {
							writeAutoWifiLog(connectingWifiMark,
									connectingWifiSignalInt,
									SystemParam.currentBestWifiMark,
									currentBestWifiSignalInt,
									SystemParam.listScan_tem, 3);
						}
						wifiTestCount = 0;
					}
				} else {
					// A new best within 3 of the previous best level is treated as the same
					// candidate, and the reference mark is left as it was.
					if (Math.abs(oldBestWifiSignalInt - currentBestWifiSignalInt) <= 3) {
						if (SystemParam.isWriteLog) {
							writeAutoWifiLog(connectingWifiMark,
									connectingWifiSignalInt,
									SystemParam.currentBestWifiMark,
									currentBestWifiSignalInt,
									SystemParam.listScan_tem, 4);
						}
						if (connectingWifiSignalInt - currentBestWifiSignalInt > Integer
								.valueOf(SystemParam.wifiArea)) {
							wifiTestCount++;
							if (wifiTestCount >= SystemParam.wifiCount) {
								intoChangeWifiFunction(1);
							}
						} else {
							if (SystemParam.isWriteLog) {
								writeAutoWifiLog(connectingWifiMark,
										connectingWifiSignalInt,
										SystemParam.currentBestWifiMark,
										currentBestWifiSignalInt,
										SystemParam.listScan_tem, 5);
							}
							wifiTestCount = 0;
						}
					} else {
						// A new best weaker than the previous one keeps the old reference, but its
						// lead is still counted.
						if (currentBestWifiSignalInt > oldBestWifiSignalInt) {
							if (SystemParam.isWriteLog) {
								writeAutoWifiLog(connectingWifiMark,
										connectingWifiSignalInt,
										SystemParam.currentBestWifiMark,
										currentBestWifiSignalInt,
										SystemParam.listScan_tem, 6);
							}
							if (connectingWifiSignalInt - currentBestWifiSignalInt > Integer
									.valueOf(SystemParam.wifiArea)) {
								wifiTestCount++;
								if (wifiTestCount >= SystemParam.wifiCount) {
									intoChangeWifiFunction(1);
								}
							} else {
								if (SystemParam.isWriteLog) {
									writeAutoWifiLog(connectingWifiMark,
											connectingWifiSignalInt,
											SystemParam.currentBestWifiMark,
											currentBestWifiSignalInt,
											SystemParam.listScan_tem, 7);
								}
								wifiTestCount = 0;
							}
						} else {
							// A new best more than 3 stronger becomes the reference; the count
							// moves but no switch happens this cycle.
							oldBestWifiMark = SystemParam.currentBestWifiMark;
							if (connectingWifiSignalInt - currentBestWifiSignalInt > Integer
									.valueOf(SystemParam.wifiArea)) {
								wifiTestCount++;
							} else {
								wifiTestCount = 0;
							}
						}
					}
				}
			} else {// 如果当前已连接的WiFi小于设置的信号阈值时
				// A link at or stronger than the threshold restarts the count, so only consecutive
				// weak cycles lead to a switch.
				wifiTestCount = 0;
			}
		}
	}

	/**
	 * Ages counters of MACs whose A value is 1 and that are not on hold, stepping B up every few
	 * sweeps so wifiThread starts a hold.
	 */
	private class wifiNewThread extends Thread {
		private int M = 0;
		public void run() {
			super.run();
			while (!ThreadEndFlag) {
                List<Router_Info> routerList_tem = new ArrayList<Router_Info>();

                if (routerList_tem.size() > 0) {
                    routerList_tem.clear();
                }
                // The sweep bound is read once per pass; a pass with fewer than 1 or more than 32
                // routers does no sweep and only pauses a second.
                M = CookBookService.getInstance().getRouter_Info(null).size();
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				while (M >= 1 && M <= 32) {
					if (ThreadEndFlag) {
						return;
					}
					List<Router_Info> routerList_tem1 = new ArrayList<Router_Info>();

					if (routerList_tem1.size() > 0) {
						routerList_tem1.clear();
					}
					routerList_tem1 = CookBookService.getInstance().getRouter_Info(
							null);
					if (routerList_tem1.size() < M) {
						break;
					}
					// M comes from the list size read at the start of the sweep, but the list is
					// read again at each step, and a list that shrank ends the sweep. The sweep
					// walks from the last entry down to the first; a MAC without counters is
					// passed over.
					String mac = routerList_tem1.get(M - 1).getMac();
					if (!SystemParam.wifiAList.containsKey(mac)) {
						M--;
						continue;
					}
					int An = SystemParam.wifiAList.get(mac).intValue();
					if (!SystemParam.wifiBList.containsKey(mac)) {
						M--;
						continue;
					}
					int Bn = SystemParam.wifiBList.get(mac).intValue();
					if (!SystemParam.wifibList.containsKey(mac)) {
						M--;
						continue;
					}
					int bn = SystemParam.wifibList.get(mac).intValue();
					if (!SystemParam.wifiHoldList.containsKey(mac)) {
						M--;
						continue;
					}
					int Holdn = SystemParam.wifiHoldList.get(mac).intValue();
					if (!SystemParam.wifiTList.containsKey(mac)) {
						M--;
						continue;
					}
					int Tn = SystemParam.wifiTList.get(mac).intValue();
					// Only a MAC with A equal to 1, B equal to b and no hold advances T; every
					// other case just steps to the previous entry.
					if (An == 1) {
						if (Bn == bn) {
							if (Holdn == 0) {
								// T grows by one each sweep; when the value read was 15 it is
								// reset to 0 and B steps up, so B moves on the 16th qualifying
								// sweep from T at 0.
								SystemParam.wifiTList.put(mac, Tn + 1);
								if (Tn >= 15) {
									SystemParam.wifiTList.put(mac, 0);
									// Capped at wifiM3, with b one below so wifiThread still holds
									// the MAC.
									if (Bn >= SystemParam.wifiM3) {
										SystemParam.wifiBList.put(mac,
												SystemParam.wifiM3);
										SystemParam.wifibList.put(mac,
												SystemParam.wifiM3 - 1);
										M--;
										continue;
									} else {
										// Raising only B makes it differ from b, which wifiThread
										// turns into a hold of 30*2^Bn seconds.
										SystemParam.wifiBList.put(mac, Bn + 1);
										M--;
										continue;
									}
								} else {
									M--;
									continue;
								}
							} else {
								M--;
								continue;
							}
						} else {
							M--;
							continue;
						}
					} else {
						M--;
						continue;
					}
				}
			}
		}
	}

	/**
	 * Enforces a hold for every MAC whose B differs from b, then makes them equal again so the
	 * hold happens once per step of B.
	 */
	private class wifiThread extends Thread {
		private int M = 0;
		public void run() {
			super.run();
			while (!ThreadEndFlag) {
                List<Router_Info> routerList_tem = new ArrayList<Router_Info>();

                if (routerList_tem.size() > 0) {
                    routerList_tem.clear();
                }
                // The bound is the router count at the start of each pass; a count outside 1 to 32
                // means no sweep for that pass.
                M = CookBookService.getInstance().getRouter_Info(null).size();
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}

				// This sweep has the same 1 to 32 bound, last-to-first order and one-second pause
				// between sweeps as wifiNewThread.
				while (M >= 1 && M <= 32) {
					if (ThreadEndFlag) {
						return;
					}
					List<Router_Info> routerList_tem1 = new ArrayList<Router_Info>();

					if (routerList_tem1.size() > 0) {
						routerList_tem1.clear();
					}
					routerList_tem1 = CookBookService.getInstance().getRouter_Info(
							null);
					if (routerList_tem1.size() < M) {
						break;
					}
					String mac = routerList_tem1.get(M - 1).getMac();
					if (!SystemParam.wifiBList.containsKey(mac)) {
						M--;
						continue;
					}
					int Bn = SystemParam.wifiBList.get(mac).intValue();
					if (!SystemParam.wifibList.containsKey(mac)) {
						M--;
						continue;
					}
					int bn = SystemParam.wifibList.get(mac).intValue();

					// Equal B and b mean no pending hold for this MAC.
					if (Bn == bn) {
						M--;
						continue;
					} else {
						// The hold flag makes intoChangeWifiFunction prune this MAC for as long as
						// the wait lasts.
						SystemParam.wifiHoldList.put(mac, 1);
						// 等待时间按 2^(Bn-1) * 30 秒递增
						double sleepSeconds = Math.pow(2, (double) (Bn - 1));
						sleepSeconds = 30 * sleepSeconds;
						try {
							// B of 1 waits 30 seconds and B of 4 waits 240; the sweep is blocked
							// meanwhile, so other MACs wait their turn.
							Thread.sleep((long) (sleepSeconds * 1000));
						} catch (InterruptedException e) {

						}
						// At or above the cap both counters settle at wifiM6, and T is cleared
						// along with the hold flag.
						if (Bn >= SystemParam.wifiM6) {
							SystemParam.wifiBList.put(mac, SystemParam.wifiM6);
							SystemParam.wifibList.put(mac, SystemParam.wifiM6);
							SystemParam.wifiHoldList.put(mac, 0);
							SystemParam.wifiTList.put(mac, 0);
							M--;
							continue;
						} else {
							// Below the cap B is kept and b catches up to it, so no further hold
							// happens until B changes again.
							SystemParam.wifiHoldList.put(mac, 0);
							SystemParam.wifiBList.put(mac, Bn);
							SystemParam.wifibList.put(mac, Bn);
							SystemParam.wifiTList.put(mac, 0);
							M--;
						}
					}
				}
			}
		}
	}

	// 定期 ping 异常WiFi对应的路由器，能连通则从异常列表中移除
	private class clearInvalidWifiThread extends Thread {
		public void run() {
			super.run();
			while (!ClearThreadEndFlag) {
				// Each fault-list entry is checked after a 5 second pause, so a list of 3 takes at
				// least 15 seconds per pass.
				for (int n = 0; n < SystemParam.faultBssidList.size(); n++) {
					try {
						//清除异常Wifi间隔时间，5秒
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}
					String ip_tem = "";
					for (int i1 = 0; i1 < routerList.size(); i1++)
					{
						// The size check guards against other threads removing fault-list entries
						// during the pause.
						if(SystemParam.faultBssidList.size()>n&&routerList.get(i1).getMac().equals(SystemParam.faultBssidList.get(n)))
						{
							ip_tem = routerList.get(i1).getIp();
							break;
						}
					}
					// The router's IP is found by MAC in the current router list and pinged.
					boolean is_tem = PingUtil.pingHost(ip_tem);
					// A reachable router is taken off the fault list so selection treats it as
					// normal again.
					if(SystemParam.faultBssidList.size()>n&&is_tem)
					{
						SystemParam.faultBssidList.remove(n);
					}
				}
			}
		}
	}

	/**
	 * Each call starts its own thread, so callers on worker threads can show a toast without the
	 * main looper.
	 */
	private void showPromptInfo(final String info) {
		new Thread() {
			public void run() {
				// A Toast needs a Looper on the thread that shows it, so a new thread gets its
				// own. The looper quits once the long toast (3.5 s) has been shown and hidden.
				Looper.prepare();
				Toast.makeText(AutoWifiByMacService.this, info, Toast.LENGTH_LONG)
						.show();
				// 5 seconds outlasts the long toast, so the looper is quit only after the toast
				// has gone and the thread then ends.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Looper.myLooper().quit();
					}
				}, 5000);
				Looper.loop();
			}
		}.start();
	}

}

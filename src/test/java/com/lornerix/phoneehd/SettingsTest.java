/*
 * Robolectric tests that drive the pad's settings screens and its automatic WiFi service, checking
 * what each action leaves in shared preferences, in static SystemParam fields, in the database and
 * in the shadow WiFi manager. Most tests reach a screen through the private helpers, which walk
 * from the home screen to settings or advanced settings. Tests that need a live back office start
 * one into the backOffice field before calling Pad.connect, and the @After method stops it. Tests
 * that build AutoWifiByMacService destroy it in a finally block, sleep, then idle the main looper,
 * so work from its threads ends inside the test that started it.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornerix.phoneehd.activity.AdvancedSetActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.PrintSettingActivity;
import com.lornerix.phoneehd.activity.SetActivity;
import com.lornerix.phoneehd.activity.WifiStateActivity;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.service.AutoWifiByMacService;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Router_Info;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backoffice.BackOffice;

/** J11 device modes, J12 the settings' sub-screens, J13 WiFi switching and reconnect delay, J14 log, J15 clear data. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Set only by tests that start a back office; the others leave it null.
	 */
	private BackOffice backOffice;

	/**
	 * Runs after every test, failed ones included; the null check skips tests that never started a
	 * back office.
	 */
	@After
	public void stopBackOffice() throws Exception {
		if (backOffice != null) {
			stop(backOffice);
		}
	}

	/** Stops the back office and waits until the pad's reader has noticed, so nothing of it acts in a later test. */
	static void stop(BackOffice backOffice) throws InterruptedException {
		// The reconnect delay is zeroed only while stopping, and the saved value is put back
		// afterwards, so the next test sees the delay it had before.
		int delay = SystemParam.reConnectServiceTime_Service;
		SystemParam.reConnectServiceTime_Service = 0;
		backOffice.stop();
		Thread reader = SocketUtil.getInstance().getClientThread();
		// Polls at most 50 times at 100 ms, about five seconds, and ends early once the reader
		// thread is gone or dead; on timeout it returns without failing.
		for (int i = 0; i < 50 && reader != null && reader.isAlive(); i++) {
			Thread.sleep(100);
		}
		SystemParam.reConnectServiceTime_Service = delay;
	}

	/**
	 * Returns -1 for a missing key, so an assertion of -1 means nothing was saved under that key.
	 */
	private static int prefInt(String file, String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1);
	}

	/** Taps a radio button (it checks itself; Pad.click wants a click listener). */
	static void choose(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs work posted by the click before the caller asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SetActivity settings() {
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_seting_tv);
		// The settings screen is whatever activity the home screen started after the tap.
		return Pad.next(home, SetActivity.class);
	}

	private static AdvancedSetActivity advanced() {
		SetActivity set = settings();
		Pad.click(set, R.id.setting_advanced_btn);
		// Opening advanced settings finishes the settings screen; tests that need settings again
		// take it as the activity advanced settings starts.
		assertTrue(set.isFinishing());
		return Pad.next(set, AdvancedSetActivity.class);
	}

	private static String error(AdvancedSetActivity screen, int id) {
		CharSequence error = ((EditText) screen.findViewById(id)).getError();
		// Null when the field carries no error, so callers can compare directly.
		return error == null ? null : error.toString();
	}

	@Test
	public void choosesTheDeviceModeWithTheAccountsRole() throws Exception {
		backOffice = BackOffice.start(0, 0);
		SetActivity set = Pad.connect(backOffice, "S001");
		// Choosing cashier reveals the user and password fields, and OK with an empty user name is
		// rejected on the field itself.
		choose(set, R.id.setting_radio_cashier);
		assertEquals(View.VISIBLE, set.findViewById(R.id.setting_user_ll).getVisibility());
		Pad.click(set, R.id.setting_ok_btn);
		assertEquals("用户名不能为空！", ((EditText) set.findViewById(R.id.setting_user_et)).getError().toString());
		Pad.type(set, R.id.setting_user_et, "waiter");
		Pad.type(set, R.id.setting_pwd_et, "123456");
		Pad.click(set, R.id.setting_ok_btn);
		assertEquals("登陆失败", Pad.toast());
		// A failed login leaves the stored mode at 1; only the cashier login below changes it.
		assertEquals(1, prefInt("padType", "padType"));
		Pad.type(set, R.id.setting_user_et, "cashier");
		Pad.type(set, R.id.setting_pwd_et, "888888");
		Pad.click(set, R.id.setting_ok_btn);
		assertTrue(set.isFinishing());
		assertEquals(3, prefInt("padType", "padType"));
		assertEquals(3, SystemParam.pad_type);

		// Reopening settings shows the stored mode checked, which proves the choice was read back
		// from preferences.
		set = settings();
		assertTrue(((RadioButton) set.findViewById(R.id.setting_radio_cashier)).isChecked());
		choose(set, R.id.setting_queue_model);
		Pad.type(set, R.id.setting_user_et, "waiter");
		Pad.type(set, R.id.setting_pwd_et, "123456");
		Pad.click(set, R.id.setting_ok_btn);
		assertEquals(5, prefInt("padType", "padType"));

		set = settings();
		// Demo and client modes are saved on the tap itself, with no OK press; demo sets a made-up
		// MAC with a fixed prefix and client puts the device's MAC back.
		choose(set, R.id.setting_demo_model);
		assertEquals(2, prefInt("padType", "padType"));
		assertTrue(SystemParam.MAC.startsWith("12:34:56:78:9"));
		choose(set, R.id.setting_radio_client);
		assertEquals(0, prefInt("padType", "padType"));
		assertEquals(WifiApp.MAC, SystemParam.MAC);
	}

	@Test
	public void opensWifiStateAdvancedAndPrintSettings() throws Exception {
		backOffice = BackOffice.start(0, 0);
		SetActivity set = Pad.connect(backOffice, "S001");
		// Whether the print button shows depends on SystemParam.isForefgroundPrint at the time the
		// screen opens.
		assertEquals(SystemParam.isForefgroundPrint ? View.VISIBLE : View.INVISIBLE,
				set.findViewById(R.id.setting_print_setting_btn).getVisibility());
		// An empty scan list lets the WiFi state screen open with no rows.
		shadowOf((WifiManager) set.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<ScanResult>());
		Pad.click(set, R.id.title_wifi_level_iv);
		wifiState(set).destroy();
		// Writing the preference before reopening settings is what lets the print button be
		// reached in the new screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("isForefgroundPrint", 0).edit()
				.putBoolean("isForefgroundPrint", true).commit();
		set = settings();
		Pad.click(set, R.id.setting_print_setting_btn);
		Pad.next(set, PrintSettingActivity.class);
		// The settings screen is still alive after print settings opens, so the advanced button
		// works and then finishes it.
		Pad.click(set, R.id.setting_advanced_btn);
		Pad.next(set, AdvancedSetActivity.class);
		assertTrue(set.isFinishing());
	}

	@Test
	public void savesWifiSwitchingAndReconnectDelayWithinTheirRanges() {
		AdvancedSetActivity screen = advanced();
		// The switching threshold field stays disabled until automatic switching is chosen.
		assertFalse(screen.findViewById(R.id.advanced_wifichangeEt).isEnabled());
		choose(screen, R.id.advanced_wifi_change_rb1);
		assertTrue(screen.findViewById(R.id.advanced_wifichangeEt).isEnabled());
		// Each case pairs a field with a value just outside its range, for example 44 against the
		// 45 to 80 named in the first message.
		int[][] cases = { { R.id.advanced_wifichangeEt, 44 }, { R.id.advanced_wifichangeEt1, 21 },
				{ R.id.advanced_wifichangeEt2, 4 }, { R.id.advanced_wificount_et, 0 },
				{ R.id.advanced_wifireconnect_et, 1 } };
		String[] messages = { "WiFi门限值必须在45~80之间", "WiFi阀值必须在3~20之间", "WiFi采集时间必须在0.5~3之间",
				"WiFi采集次数必须在1~10之间", "断线重连的间隔必须在2~20之间" };
		String[] defaults = { "65", "5", "1", "3", "4" };
		// Each failed save resets its field to the default text, so on the next pass the earlier
		// fields are valid and only the current one is flagged; wifiLevel stays -1 throughout,
		// proving nothing was stored.
		for (int i = 0; i < cases.length; i++) {
			Pad.type(screen, cases[i][0], cases[i][1] + "");
			Pad.click(screen, R.id.advancedSetting_ok_btn);
			assertEquals(messages[i], error(screen, cases[i][0]));
			assertEquals(defaults[i], ((EditText) screen.findViewById(cases[i][0])).getText().toString());
			assertEquals(-1, prefInt("wifiState", "wifiLevel"));
		}
		Pad.type(screen, R.id.advanced_wifichangeEt, "72");
		Pad.type(screen, R.id.advanced_wifichangeEt1, "8");
		Pad.type(screen, R.id.advanced_wifichangeEt2, "2");
		Pad.type(screen, R.id.advanced_wificount_et, "5");
		Pad.type(screen, R.id.advanced_wifireconnect_et, "6");
		Pad.click(screen, R.id.advancedSetting_ok_btn);
		// With all five values in range, one OK press stores every one of them, records switching
		// state 0 and starts the MAC-based WiFi service.
		assertEquals(72, prefInt("wifiState", "wifiLevel"));
		assertEquals(8, prefInt("wifiState", "wifiArea"));
		assertEquals(2, prefInt("wifiState", "wifiTime"));
		assertEquals(5, prefInt("wifiState", "wifiCount"));
		assertEquals(6, prefInt("wifiState", "reconnectTime"));
		assertEquals(0, prefInt("wifiState", "wifiChangeState"));
		assertEquals(6, SystemParam.reconnectTime);
		assertTrue(SystemParam.changeWifiFlagAuto);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AutoWifiByMacService.class.getName(), service.getComponent().getClassName());
		// A successful save returns to the settings screen.
		SetActivity set = Pad.next(screen, SetActivity.class);

		Pad.click(set, R.id.setting_advanced_btn);
		screen = Pad.next(set, AdvancedSetActivity.class);
		assertEquals("72", ((EditText) screen.findViewById(R.id.advanced_wifichangeEt)).getText().toString());
		// Turning automatic switching off stores state 1, clears the flag and stops the same
		// service.
		choose(screen, R.id.advanced_wifi_change_rb2);
		Pad.click(screen, R.id.advancedSetting_ok_btn);
		assertEquals(1, prefInt("wifiState", "wifiChangeState"));
		assertFalse(SystemParam.changeWifiFlagAuto);
		assertEquals(AutoWifiByMacService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	/**
	 * An empty threshold is accepted rather than flagged: 65 is stored and copied to
	 * SystemParam.wifiLevel.
	 */
	@Test
	public void anEmptyWifiLevelKeepsTheStoredOne() {
		AdvancedSetActivity screen = advanced();
		choose(screen, R.id.advanced_wifi_change_rb1);
		Pad.type(screen, R.id.advanced_wifichangeEt, "");
		Pad.click(screen, R.id.advancedSetting_ok_btn);
		assertEquals(65, prefInt("wifiState", "wifiLevel"));
		assertEquals(0, prefInt("wifiState", "wifiChangeState"));
		assertEquals(65, SystemParam.wifiLevel);
		Pad.next(screen, SetActivity.class);
	}

	@Test
	public void togglesTheDiagnosticLog() {
		AdvancedSetActivity screen = advanced();
		boolean before = SystemParam.isWriteLog;
		// Taps the opposite choice and then back, so the test ends with isWriteLog as it found it.
		choose(screen, before ? R.id.advanced_set_log_no : R.id.advanced_set_log_yes);
		assertEquals(!before, SystemParam.isWriteLog);
		choose(screen, before ? R.id.advanced_set_log_yes : R.id.advanced_set_log_no);
		assertEquals(before, SystemParam.isWriteLog);
	}

	@Test
	public void clearsInvalidData() throws Exception {
		// Seeds one order-table row and a crash log so the clear action has something to remove.
		SystemParam.TZDBConnection.execSQL("insert into Order_Table_Map (OrderID, TableID, status) values (?, ?, ?)",
				new Object[] { 9001, 1, 1 });
		File crashLog = new File(SystemParam.crashPath, "crash.log");
		crashLog.getParentFile().mkdirs();
		// createNewFile returns false if the file already exists, so a leftover log fails the test
		// here.
		assertTrue(crashLog.createNewFile());
		AdvancedSetActivity screen = advanced();
		Pad.click(screen, R.id.set_cleardata_btn);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定清除无效数据?", shadowOf(dialog).getMessage().toString());
		// Only confirming the dialog clears the data; the row count and the log file are checked
		// after it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pad.await(() -> true, 0);
		assertEquals(0, Pad.count("Order_Table_Map"));
		assertFalse(crashLog.exists());
		assertTrue(screen.isFinishing());
	}

	/** Opens the WiFi state screen the settings started; the caller closes it (it refreshes each second). */
	private static ActivityController<WifiStateActivity> wifiState(Activity from) {
		// Uses the exact intent the settings screen started, so its extras reach the new screen;
		// setup runs it through create, start and resume.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(WifiStateActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(WifiStateActivity.class, intent).setup();
	}

	/**
	 * Access point addresses of the store's two routers; configured networks and scan results are
	 * matched by them.
	 */
	private static final String FRONT = "02:00:00:00:00:01", BACK = "02:00:00:00:00:02";

	private static ScanResult scan(String ssid, String bssid, int level) {
		// Builds a WPA2 result on 2412 MHz with the given name, address and signal.
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		result.capabilities = "[WPA2-PSK-CCMP]";
		result.level = level;
		result.frequency = 2412;
		return result;
	}

	private static WifiManager wifi() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	/** The store's front router and a foreign network are in range; the back router is not. */
	private static void inRange(ScanResult... results) {
		shadowOf(wifi()).setScanResults(Arrays.asList(results));
	}

	/** The pad's WiFi link: its access point and signal, with the system reporting WiFi connected. */
	private static void linkedTo(String bssid, int rssi) {
		// The link reports the device's MAC and a loopback address; without the connectivity entry
		// below, the system would not report WiFi as connected.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(WifiApp.MAC);
		shadowOf(info).setBSSID(bssid);
		shadowOf(info).setRssi(rssi);
		shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
		shadowOf(wifi()).setConnectionInfo(info);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static WifiConfiguration configured(String bssid) {
		// Returns the first configured network with that access point address, or null; tests
		// treat null as never connected.
		for (WifiConfiguration config : wifi().getConfiguredNetworks()) {
			if (bssid.equals(config.BSSID)) {
				return config;
			}
		}
		return null;
	}

	private static String row(ListView list, int position, int id) {
		// Inflates a fresh row through the adapter with no view to recycle and reads one text
		// field from it.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheStoresRoutersAndConnectsToOne() throws Exception {
		backOffice = BackOffice.start(0, 0);
		SetActivity set = Pad.connect(backOffice, "S001");
		// Only the front router is in range; the foreign network is stronger but never listed.
		inRange(scan("Store-WiFi", FRONT, -60), scan("Cafe", "0a:00:00:00:00:09", -40));
		Pad.click(set, R.id.title_wifi_level_iv);
		ActivityController<WifiStateActivity> controller = wifiState(set);
		WifiStateActivity screen = controller.get();
		ListView list = screen.findViewById(R.id.wifi_state_lv);
		// Two rows: the in-range front router with its signal, and the back router shown without
		// signal and with its connect button disabled.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Store-WiFi", row(list, 0, R.id.wifi_state_item_ssid));
		assertEquals("-60dbm", row(list, 0, R.id.wifi_state_item_signal_tv));
		assertEquals("WiFi有效", row(list, 0, R.id.wifi_state_item_valid_tv));
		assertEquals("Store-WiFi-2", row(list, 1, R.id.wifi_state_item_ssid));
		assertEquals("无信号", row(list, 1, R.id.wifi_state_item_signal_tv));
		assertFalse(list.getAdapter().getView(1, null, list).findViewById(R.id.wifi_state_item_connnect_btn).isEnabled());
		assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.wifi_state_item_connnect_btn).performClick());
		Pad.awaitToast("连接成功", 2000);
		// WifiConfiguration keeps SSID and key in quotes, hence the escaped strings.
		assertEquals("\"12345678\"", configured(FRONT).preSharedKey);
		assertEquals("\"Store-WiFi\"", configured(FRONT).SSID);
		controller.destroy();
	}

	@Test
	public void switchesWifiAutomaticallyToTheBetterStoreRouter() throws Exception {
		backOffice = BackOffice.start(0, 0);
		Pad.connect(backOffice, "S001");
		// The link to the back router at -60 is stronger than a threshold of 70, so even with the
		// front router 10 dBm better nothing switches within 3.5 seconds.
		SystemParam.wifiTime = 1;
		SystemParam.wifiLevel = 70;
		SystemParam.wifiArea = 6;
		SystemParam.wifiCount = 2;
		linkedTo(BACK, -60);
		inRange(scan("Store-WiFi", FRONT, -50), scan("Store-WiFi-2", BACK, -60), scan("Cafe", "0a:00:00:00:00:09", -30));
		ServiceController<AutoWifiByMacService> service = Robolectric.buildService(AutoWifiByMacService.class).create();
		try {
			Thread.sleep(3500);
			assertEquals(null, configured(FRONT));
			// At -80 the link is weaker than the threshold and the front router at -50 is 30 dBm
			// better, well past 6, so the service configures it; the foreign network at -30 is
			// never configured.
			linkedTo(BACK, -80);
			Pad.await(() -> configured(FRONT) != null, 8000);
			assertEquals("\"Store-WiFi\"", configured(FRONT).SSID);
			assertEquals(null, configured("0a:00:00:00:00:09"));
		} finally {
			// Destroys the service, then waits and idles the main looper so its remaining
			// callbacks run inside this test.
			service.destroy();
			Thread.sleep(2500);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void triesEachStoreRouterInTurnWithItsOwnPassword() throws Exception {
		backOffice = BackOffice.start(0, 0);
		SetActivity set = Pad.connect(backOffice, "S001");
		stop(backOffice);
		// the connection test, past the button's one-second debounce, finds the back office gone
		Thread.sleep(1000);
		Pad.click(set, R.id.setting_link_btn);
		// Waits until the pad itself sees the socket as disconnected, so the service runs with the
		// back office unreachable.
		Pad.await(() -> !SocketUtil.getInstance().isConnectedSocket(), 10000);
		SystemParam.wifiTime = 1;
		// no router answers a ping, so none leaves the fault list on its own
		List<Router_Info> routers = CookBookService.getInstance().getRouter_Info(null);
		for (Router_Info router : routers) {
			router.setIp("");
		}
		CookBookService.getInstance().saveRouter_Info(routers);
		String third = "02:00:00:00:00:03";
		linkedTo(FRONT, -60);
		inRange(scan("Store-WiFi", FRONT, -60), scan("Store-WiFi-2", BACK, -50), scan("Store-WiFi-3", third, -40));
		// Both the front and the third router start in the fault list; finally clears it so later
		// tests start empty.
		SystemParam.faultBssidList.addAll(Arrays.asList(FRONT, third));
		ServiceController<AutoWifiByMacService> service = Robolectric.buildService(AutoWifiByMacService.class).create();
		try {
			// a router registered after the service started, the strongest and faulty
			Router_Info added = new Router_Info();
			added.setMac(third);
			added.setSsid("Store-WiFi-3");
			added.setPassword("33333333");
			added.setIp("");
			added.setStore_id(routers.get(0).getStore_id());
			routers.add(added);
			// Saved after the service was created, so the test expects the service to read the
			// router list again without restarting.
			CookBookService.getInstance().saveRouter_Info(routers);
			// with the back office down each router fails in turn: the new one, the back one, the front one
			Pad.await(() -> configured(FRONT) != null, 30000);
			// Each router was configured with its own stored password, not with the one used for
			// the router before it.
			assertEquals("\"33333333\"", configured(third).preSharedKey);
			assertEquals("\"87654321\"", configured(BACK).preSharedKey);
			assertEquals("\"12345678\"", configured(FRONT).preSharedKey);
		} finally {
			service.destroy();
			SystemParam.faultBssidList.clear();
			Thread.sleep(2500);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void connectsNowhereWhenNoStoreRouterIsInRange() throws Exception {
		backOffice = BackOffice.start(0, 0);
		Pad.connect(backOffice, "S001");
		SystemParam.wifiTime = 1;
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// WiFi is reported disconnected and only the foreign network is in range, so the service
		// finds no store router to choose.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		inRange(scan("Cafe", "0a:00:00:00:00:09", -30));
		ServiceController<AutoWifiByMacService> service = Robolectric.buildService(AutoWifiByMacService.class).create();
		try {
			Thread.sleep(3500);
			// After 3.5 seconds, enough for several cycles at wifiTime 1, no network at all has
			// been configured.
			assertEquals(0, wifi().getConfiguredNetworks().size());
		} finally {
			service.destroy();
			Thread.sleep(2500);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

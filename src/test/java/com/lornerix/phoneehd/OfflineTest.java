/*
 * Drives the pad app under Robolectric against a BackOffice, stops that back office, and checks
 * how the pad reacts: the reconnect question, reconnecting, entering offline mode, work on local
 * tables, and the upload once a back office runs again on the same ports. Every test begins in
 * connectAndLogIn, which first waits for a socket reader thread left by an earlier test before it
 * clears the static SystemParam flags. State is shared through static SystemParam fields and the
 * pad's local database, so the helpers read those directly. Most tests reach offline mode through
 * goOffline, which builds on loseTheConnection.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.service.ICookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.DistrictActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.InvoiceActivity;
import com.lornerix.phoneehd.activity.OffLineActivity;
import com.lornerix.phoneehd.activity.OpenTableActivity;
import com.lornerix.phoneehd.activity.OrderActivity;
import com.lornerix.phoneehd.activity.OrderTypeActivity;
import com.lornerix.phoneehd.activity.SetActivity;
import com.lornerix.phoneehd.activity.SettleActivity;
import com.lornerix.phoneehd.activity.TableManageActivity;
import com.lornerix.service.ReConnectService;
import com.lornerix.util.SystemParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import backoffice.BackOffice;

/** J79 lose the connection: the offline screen, reconnecting, offline mode and its work, the upload (125); J82. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
	/**
	 * Replaced by restartBackOffice, so stopBackOffice stops whichever instance is current.
	 */
	private BackOffice backOffice;
	/**
	 * The screen that tap(name) and openTable work from; tables() replaces it with a fresh one.
	 */
	private DistrictActivity district;

	@Before
	public void connectAndLogIn() throws Exception {
		// a reader left from an earlier test resets the offline mark when it gives up (after its delay)
		Thread stale = SocketUtil.getInstance().getClientThread();
		// At most 120 polls of 100 ms, about 12 s; it stops early when there is no reader thread
		// or it has ended.
		for (int i = 0; i < 120 && stale != null && stale.isAlive(); i++) {
			Thread.sleep(100);
		}
		// Cleared only after the wait, so a leftover reader cannot change these flags once the
		// test has begun.
		SystemParam.offlineflag = false;
		SystemParam.isClickOffAlertSingal = false;
		// Both port arguments are 0; restartBackOffice later reuses the ports this instance
		// reports.
		backOffice = BackOffice.start(0, 0);
		// Connects as station S001, leaves Settings and logs in as waiter; awaitNext allows up to
		// 25 s for the table overview.
		SetActivity set = Pad.connect(backOffice, "S001");
		Pad.click(set, R.id.title_back_btn);
		district = awaitNext(Pad.login("waiter", "123456"), DistrictActivity.class);
		GridView tables = district.findViewById(R.id.dining_gv);
		// Waits up to 10 s for at least one table, because tap(name) scans the adapter without a
		// bound.
		Pad.await(() -> tables.getAdapter() != null && tables.getAdapter().getCount() > 0, 10000);
	}

	@After
	public void stopBackOffice() throws Exception {
		// Stops the current back office through the shared helper, then clears the offline flag
		// that goOffline leaves set.
		SettingsTest.stop(backOffice);
		SystemParam.offlineflag = false;
	}

	static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
		// Polls up to 25 s because these screens open after network replies, not directly on a
		// click; Pad.next then checks the class.
		Pad.await(() -> shadowOf(from).peekNextStartedActivity() != null, 25000);
		return Pad.next(from, expected);
	}

	/**
	 * Compared against the latest dialog's message to tell the reconnect question apart from any
	 * other dialog.
	 */
	private static final String ASK = "服务器连接异常，是否需要重新连接?";

	private static String message(AlertDialog dialog) {
		// Gives null when no dialog has been shown yet, so the polling loop in loseTheConnection
		// can start before one exists.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Stops the back office; the pad notices, opens the offline screen, and after the reconnect delay asks. */
	private AlertDialog loseTheConnection() throws Exception {
		backOffice.stop();
		OffLineActivity off = awaitNext(district, OffLineActivity.class);
		// Up to 20 rounds: each sleeps 200 ms of real time for the socket threads, then moves the
		// main looper's clock on by reconnectTime seconds so the delayed question is posted
		// without real waiting.
		for (int i = 0; i < 20 && !ASK.equals(message(ShadowAlertDialog.getLatestAlertDialog())); i++) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SystemParam.reconnectTime));
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(ASK, message(dialog));
		// The offline screen stays open beneath the question.
		assertFalse(off.isFinishing());
		return dialog;
	}

	private void restartBackOffice() throws Exception {
		// The same ports are reused so the pad's saved address reaches the new instance.
		backOffice = BackOffice.start(backOffice.getSocketPort(), backOffice.getHttpPort());
	}

	private static void tap(AlertDialog dialog, int id) {
		// performClick returns true only when the view has a click listener; idle then runs what
		// the click posted.
		assertTrue(dialog.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent startedService(Class<?> type) {
		Intent intent;
		// Drains the queue of started services and drops intents of other classes, so a second
		// call for the same type finds nothing.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(type.getName())) {
				return intent;
			}
		}
		throw new AssertionError(type.getSimpleName() + " not started");
	}

	private static long scalar(String sql, String... args) {
		// Reads the first column of the first row of the pad's local database; the callers'
		// queries are counts or the status of one order.
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, args);
		cursor.moveToFirst();
		long value = cursor.getLong(0);
		cursor.close();
		return value;
	}

	private JsonObject table(String name) {
		// Matches tables in the back office's JSON by their "name" field; an unknown name fails
		// the test with that name.
		for (JsonElement t : backOffice.tables()) {
			if (name.equals(t.getAsJsonObject().get("name").getAsString())) {
				return t.getAsJsonObject();
			}
		}
		throw new AssertionError(name);
	}

	/** Back to the table overview (it lists the local tables while offline). */
	private void tables() {
		// Builds a fresh overview instead of navigating back, then waits up to 5 s for its tables.
		district = Robolectric.setupActivity(DistrictActivity.class);
		Pad.await(() -> ((GridView) district.findViewById(R.id.dining_gv)).getAdapter().getCount() > 0, 5000);
	}

	private void tap(String name) {
		GridView tables = district.findViewById(R.id.dining_gv);
		int position = 0;
		// Scans adapter positions until the table name matches, then clicks that position with no
		// view and id 0.
		while (!name.equals(((Dining_Table_Info) tables.getAdapter().getItem(position)).getName())) {
			position++;
		}
		tables.performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private DishListActivity openTable(String name) {
		tap(name);
		OpenTableActivity open = Pad.next(district, OpenTableActivity.class);
		// Two guests are entered before confirming.
		Pad.type(open, R.id.open_table_count_et, "2");
		Pad.click(open, R.id.login_ok_btn);
		// Waits rather than calling Pad.next at once, since the menu opens only after opening the
		// table completes.
		return awaitNext(open, DishListActivity.class);
	}

	/** Orders one portion of the named dish from the menu (past the adapter's 500 ms debounce). */
	private static void order(DishListActivity menu, String name) throws Exception {
		ListView list = menu.findViewById(R.id.dish_lv);
		Pad.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
		int at = 0;
		while (!name.equals(((TextView) list.getAdapter().getView(at, null, list).findViewById(R.id.dish_item_name_tv))
				.getText().toString())) {
			at++;
		}
		// 600 ms exceeds the 500 ms debounce, so the click is not ignored.
		Thread.sleep(600);
		assertTrue(list.getAdapter().getView(at, null, list).findViewById(R.id.dish_item_dish_btn).performClick());
		TextView unplaced = menu.findViewById(R.id.dish_order_img);
		// The unplaced badge must read "1", which holds only when the cart was empty; each menu
		// here orders one dish.
		Pad.await(() -> "1".equals(unplaced.getText().toString()), 5000);
	}

	/** Goes to the cart and places everything at once (全部下单 → 即起). */
	private static OrderActivity place(DishListActivity menu) {
		Pad.click(menu, R.id.dish_bottom_item_order_rlayout_total);
		OrderActivity cart = Pad.next(menu, OrderActivity.class);
		Pad.click(cart, R.id.order_palceall_btn);
		IntentForResult started = shadowOf(cart).getNextStartedActivityForResult();
		// No screen was started for a result, so there is no order type to choose.
		if (started == null) {
			return cart;
		}
		// Removes the same start from the plain started queue too, so a later Pad.next or
		// awaitNext does not take it for a new screen.
		shadowOf(cart).getNextStartedActivity();
		OrderTypeActivity type = Robolectric.buildActivity(OrderTypeActivity.class, started.intent).setup().get();
		type.findViewById(R.id.order_type_forthwith_rb).performClick();
		Pad.click(type, R.id.order_type_save_btn);
		// Hands the type screen's result code and intent back to the cart, then idles so the cart
		// acts on them.
		shadowOf(cart).receiveResult(started.intent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		return cart;
	}

	private void goOffline() throws Exception {
		AlertDialog dialog = loseTheConnection();
		// "No" to reconnecting leads to a second question; its positive button enters offline
		// mode.
		tap(dialog, R.id.alert_dialog_one_no);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您是否真的要进入离线操作？", shadowOf(sure).getMessage().toString());
		sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SystemParam.offlineflag);
	}

	@Test
	public void lostConnectionAsksAndReconnects() throws Exception {
		AlertDialog dialog = loseTheConnection();
		// The back office is restarted before "yes" is tapped, so the reconnect finds a server;
		// one pad must be connected within 5 s.
		restartBackOffice();
		tap(dialog, R.id.alert_dialog_one_yes);
		Pad.await(() -> backOffice.connectedPads() == 1, 5000);
		assertFalse(SystemParam.offlineflag);
	}

	@Test
	public void offlineModeOpensATableLocallyAndUploadsItOnReconnect() throws Exception {
		goOffline();
		DishListActivity menu = openTable("A01");
		// Opening the table sets currentOrderId; its local row is marked with offlinesign equal to
		// this pad's id.
		long order = SystemParam.currentOrderId;
		assertEquals(1, scalar("select count(*) from Order_Table_Map where OrderID = ? and offlinesign = ?", order + "",
				SystemParam.padid + ""));
		order(menu, "宫保鸡丁");
		OrderActivity cart = place(menu);
		assertEquals(1, scalar("select count(*) from dish where orderid = ? and status = 1", order + ""));
		ListView ordered = cart.findViewById(R.id.ordered_lv);
		Pad.await(() -> ordered.getAdapter().getCount() == 1, 5000);
		// The return button on the placed row asks for confirmation; afterwards the local dish has
		// status 6 and discards 1.
		assertTrue(ordered.getAdapter().getView(0, null, ordered).findViewById(R.id.ordered_item_back_btn).performClick());
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退菜吗？", shadowOf(quit).getMessage().toString());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, scalar("select count(*) from dish where orderid = ? and status = 6 and discards = 1", order + ""));

		// A second table is ordered, then settled through table management, settlement and
		// invoice; its local order map row ends with status 4.
		tables();
		menu = openTable("A02");
		long settled = SystemParam.currentOrderId;
		order(menu, "水煮鱼");
		place(menu);
		tables();
		tap("A02");
		TableManageActivity manage = Pad.next(district, TableManageActivity.class);
		Pad.click(manage, R.id.table_pay_btn);
		SettleActivity settle = Pad.next(manage, SettleActivity.class);
		Pad.click(settle, R.id.login_ok_btn);
		InvoiceActivity invoice = Pad.next(settle, InvoiceActivity.class);
		Pad.click(invoice, R.id.invoice_ok_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitNext(invoice, DistrictActivity.class);
		assertEquals(4, scalar("select status from Order_Table_Map where OrderID = ?", settled + ""));

		restartBackOffice();
		// The pad started ReConnectService while offline; Robolectric does not run started
		// services, so it is created by hand with that intent.
		Robolectric.buildService(ReConnectService.class, startedService(ReConnectService.class)).create();
		// The upload has arrived once the back office's A01 carries the offline order id, the pad
		// reports recovery and the offline flag is cleared.
		Pad.await(() -> SystemParam.isConnectRecover && !SystemParam.offlineflag
				&& table("A01").get("orderid").getAsLong() == order, 15000);
		// A01 is still occupied (2), its returned dish arrives with status 6 and discards 1, and
		// the settled A02 is free again (0).
		assertEquals(2, table("A01").get("status").getAsInt());
		JsonObject dish = backOffice.dishes().get(0).getAsJsonObject();
		assertEquals(order, dish.get("orderid").getAsLong());
		assertEquals(6, dish.get("status").getAsInt());
		assertEquals(1, dish.get("discards").getAsInt());
		assertEquals(0, table("A02").get("status").getAsInt());
		boolean found = false;
		for (JsonElement row : backOffice.orders()) {
			// OR-accumulates over every order so one matching row is enough.
			found |= row.getAsJsonObject().get("orderid").getAsLong() == settled && row.getAsJsonObject().get("status").getAsInt() == 4;
		}
		assertTrue(found);
	}

	@Test
	public void offlinePermissionsComeFromTheStoresSettings() throws Exception {
		// No row id equals "none", so every offline permission row gets '0'.
		allow("none");
		assertFalse(SystemParam.offlineispad || SystemParam.offlinecanplace);
		AlertDialog dialog = loseTheConnection();
		// Without a permission, "no" neither enters offline mode nor replaces the question with
		// another dialog.
		tap(dialog, R.id.alert_dialog_one_no);
		assertFalse(SystemParam.offlineflag);
		assertTrue(dialog == ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The store's settings (their synchronised copy) allow one offline permission only; the pad reads them on leaving Settings. */
	private static void allow(String permission) {
		// Sets def1 to '1' only on the row whose id equals the permission and '0' on all other
		// offline rows; visiting Settings then makes the pad reload them.
		SystemParam.TZDBConnection.execSQL("update Store_Sys_Data set def1 = case id when ? then '1' else '0' end where type_code = ?",
				new Object[] { permission, "offline" });
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_seting_tv);
		Pad.click(Pad.next(home, SetActivity.class), R.id.title_back_btn);
	}

	@Test
	public void offlineOpeningNeedsItsPermission() throws Exception {
		allow("offlinecanplace");
		assertTrue(SystemParam.offlinecanplace);
		assertFalse(SystemParam.offlineispad || SystemParam.offlineisopen || SystemParam.offlineisdodish);
		goOffline();
		GridView tables = district.findViewById(R.id.dining_gv);
		// Taps position 0 whatever its name; opening must be refused within 2 s and leave no local
		// order map row.
		tables.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Pad.awaitToast("离线不能开台", 2000);
		assertEquals(0, Pad.count("Order_Table_Map"));
	}

	@Test
	public void offlineIdsAndTheUploadsContent() throws Exception {
		// Calls the service directly, without screens.
		ICookBookService service = CookBookService.getInstance();
		// null means nothing is waiting for upload.
		assertEquals(null, service.uploadData());
		Map<String, String> open = new HashMap<String, String>();
		open.put("tableid", "101");
		open.put("padid", SystemParam.padid + "");
		open.put("status", "1");
		open.put("peoplecount", "3");
		open.put("account", "waiter");
		String today = new SimpleDateFormat("yyMMdd").format(new Date());
		Order_Table_Map row = service.offline_operateTable(open);
		String order = row.getOrderid() + "";
		// The order id has 15 characters and begins with today's yyMMdd, six digits followed by
		// nine more.
		assertTrue(order, order.length() == 15 && order.startsWith(today));
		// Opening the same table a second time gives null.
		assertEquals(null, service.offline_operateTable(open));
		String pad = String.format("%03d", SystemParam.padid);
		// Expected dish id is "1", the pad id padded to three digits, the table id and "0001"; for
		// pad 7 and table 101 that is "1" + "007" + "101" + "0001" = "10071010001".
		assertEquals("1" + pad + "1010001", service.getMaxDishId(SystemParam.padid, 101));
		assertEquals("1" + pad + "1020001", service.getMaxDishId(SystemParam.padid, 102));

		// The upload holds order_table_map_list, order_list and dish_list; here one opened table
		// and no dishes.
		JsonObject upload = JsonParser.parseString(service.uploadData()).getAsJsonObject();
		JsonObject uploaded = upload.getAsJsonArray("order_table_map_list").get(0).getAsJsonObject();
		assertEquals(1, upload.getAsJsonArray("order_table_map_list").size());
		assertEquals(order, uploaded.get("orderid").getAsString());
		assertEquals(SystemParam.padid, uploaded.get("offlinesign").getAsLong());
		assertEquals(3, uploaded.get("peoplecount").getAsInt());
		assertEquals(order, upload.getAsJsonArray("order_list").get(0).getAsJsonObject().get("order_id").getAsString());
		assertEquals(0, upload.getAsJsonArray("dish_list").size());
		// After offLineSign(0L) the rows no longer count for upload, and uploadData gives null
		// again.
		service.offLineSign(0L);
		assertEquals(null, service.uploadData());
	}
}

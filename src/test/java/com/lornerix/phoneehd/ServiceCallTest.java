/*
 * Drives the waiter, cashier and customer-call flows of the pad against an in-process back office.
 * A second PadClient, other, plays another pad: it sends requests by numeric type with OTHER_MAC
 * and pad id 99, and it receives the frames the back office broadcasts. Each case connects the pad
 * first, then logs in through tables(), and checks the result three ways: on screen, in the back
 * office lists and in the pad's local tables through Pad.count. SystemParam.offlineflag,
 * currentTableId and currentOrderId are static state shared with the app; the offline flag is
 * reset before each case and restored in a finally block.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lornerix.phoneehd.activity.CallingActivity;
import com.lornerix.phoneehd.activity.ChangeTableActivity;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.DistrictActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.LoginActivity;
import com.lornerix.phoneehd.activity.OpenTableActivity;
import com.lornerix.phoneehd.activity.OpenWaitTableActivity;
import com.lornerix.phoneehd.activity.OrderCenterActivity;
import com.lornerix.phoneehd.activity.PayTypeByNoMemberActivity;
import com.lornerix.phoneehd.activity.ReferencesActivity;
import com.lornerix.phoneehd.activity.ServiceActivity;
import com.lornerix.phoneehd.activity.SetActivity;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.util.SystemParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import backoffice.BackOffice;
import backoffice.PadClient;

/** J45 call a waiter; J42b/J25a handle calls; J84 pushes from other pads; J26 promoters; J27/J28 reserved tables. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallTest {
	/**
	 * Sent in every query from other, so the back office sees it as a separate device from the pad
	 * under test.
	 */
	private static final String OTHER_MAC = "02:00:00:00:99:99";
	private BackOffice backOffice;
	private PadClient other;

	@Before
	public void startBackOffice() throws Exception {
		// Static and shared across cases; one case sets it to true, so it is cleared here first.
		SystemParam.offlineflag = false;
		backOffice = BackOffice.start(0, 0);
		other = new PadClient(backOffice.getSocketPort());
		// The pad has to be connected before any login or screen flow in these cases works.
		Pad.connect(backOffice, "S001");
	}

	@After
	public void stopBackOffice() throws Exception {
		// Closes the socket to the back office before it is stopped.
		other.close();
		Pad.leave(backOffice);
	}

	@Test
	public void callAWaiterFromTheMenuOfAnOpenTable() throws Exception {
		DishListActivity menu = openAndOrder(tables("waiter"), "A01");
		Pad.click(menu, R.id.dish_bottom_item_waiter_rlayout);
		CallingActivity calling = Pad.next(menu, CallingActivity.class);
		Pad.click(calling, R.id.calling_add_water);
		Pad.await(() -> backOffice.padMessages().size() == 1, 5000);
		JsonObject call = backOffice.padMessages().get(0).getAsJsonObject();
		assertEquals("加水", call.get("comment").getAsString());
		// On the back office A01 has table id 101; a new call is stored with status 0, meaning not
		// yet handled.
		assertEquals(101, call.get("tableid").getAsLong());
		assertEquals(0, call.get("status").getAsInt());
		// The call is also broadcast to other pads as a type-122 frame, which other reads here.
		assertEquals("加水", data(other.await(122, 5000)).get("comment").getAsString());
		Pad.click(calling, R.id.calling_add_dish);
		Pad.await(() -> backOffice.padMessages().size() == 2, 5000);
		assertEquals("加菜", backOffice.padMessages().get(1).getAsJsonObject().get("comment").getAsString());
		Pad.type(calling, R.id.calling_other_et, "多 一点!");
		Pad.click(calling, R.id.calling_confirm_btn);
		Pad.await(() -> backOffice.padMessages().size() == 3, 5000);
		// Spaces and punctuation are dropped from the free text, so "多 一点!" is stored as "多一点".
		assertEquals("多一点", backOffice.padMessages().get(2).getAsJsonObject().get("comment").getAsString());
		assertTrue(calling.isFinishing());
	}

	@Test
	public void aCallNeedsAnOpenTableAndTheServer() {
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_intodish_tv);
		DishListActivity menu = Pad.next(home, DishListActivity.class);
		Pad.click(menu, R.id.dish_bottom_item_waiter_rlayout);
		// With no open table there is no order, so the call is refused with a dialog and no screen
		// opens.
		assertEquals("不能呼叫服务员", dialog());
		SystemParam.offlineflag = true;
		try {
			Pad.click(menu, R.id.dish_bottom_item_waiter_rlayout);
			assertEquals("离线不能呼叫服务员", dialog());
		} finally {
			SystemParam.offlineflag = false;
		}
		// Neither refusal starts an activity.
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void aCustomersCallReachesTheWaiterOfTheTableWhoHandlesOrDiscardsIt() throws Exception {
		DistrictActivity district = tables("waiter");
		call(104, "买单"); // B01 is not the waiter's table
		call(101, "加水");
		Pad.awaitToast("A01有新的消息", 5000);
		// Only A01 belongs to this waiter, so the B01 call is not stored on this pad, and one
		// local Pad_Message row remains.
		assertEquals(1, Pad.count("Pad_Message"));
		// A new call makes the device vibrate for 2000 ms.
		assertEquals(2000L, shadowOf((Vibrator) district.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		Notification note = notification(district);
		assertEquals("呼叫服务员", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("A01 加水", note.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification opens the list of calls.
		assertEquals(ServiceActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		View msg = district.findViewById(R.id.dining_msg_btn);
		Pad.await(() -> msg.getVisibility() == View.INVISIBLE, 3000); // J25a: blinks while a call is unhandled
		call(102, "纸巾");
		Pad.await(() -> Pad.count("Pad_Message") == 2, 5000);
		Pad.click(district, R.id.dining_msg_btn);
		ServiceActivity service = Pad.next(district, ServiceActivity.class);
		ListView list = service.findViewById(R.id.service_lv);
		assertEquals("(未处理)", row(list, 0, R.id.service_item_state_tv));
		list.getAdapter().getView(0, null, list).findViewById(R.id.service_item_handle_btn).performClick();
		// Handling sends status 1 back to the server, which also records the waiter's account as
		// handler.
		Pad.await(() -> serverCall(101).get("status").getAsInt() == 1, 5000);
		// The handled call moves to the end of the list, so the last row is the one checked.
		Pad.await(() -> "(已处理)".equals(row(list, list.getAdapter().getCount() - 1, R.id.service_item_state_tv)), 5000);
		assertEquals("waiter", serverCall(101).get("handler").getAsString());
		// Row 0 is now the table-102 call. Clearing it removes it from the server and from the
		// local table.
		list.getAdapter().getView(0, null, list).findViewById(R.id.service_item_clear_btn).performClick();
		Pad.await(() -> serverCall(102) == null && Pad.count("Pad_Message") == 1, 5000);
		service.finish();
		district = tables("waiter");
		View msg2 = district.findViewById(R.id.dining_msg_btn);
		// Checks 15 times, 100 ms apart, that with no unhandled call the button never blinks.
		for (int i = 0; i < 15; i++) { // nothing unhandled: it stays
			Thread.sleep(100);
			Pad.await(() -> true, 0);
			assertEquals(View.VISIBLE, msg2.getVisibility());
		}
	}

	@Test
	public void aCustomersOpenRequestIsSeatedByTheWaiter() throws Exception {
		DistrictActivity district = tables("waiter");
		// Pad type "0" only asks to open the table, so A02 is left waiting with status -1 instead
		// of being opened.
		openElsewhere(102, 3, "0"); // a customer's pad asks to open A02
		Pad.await(() -> notification(district) != null, 5000);
		Notification note = notification(district);
		assertEquals("A02 开台请求中", note.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(DistrictActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		Pad.await(() -> status(district, "A02") == -1, 5000);
		tap(district, "A02");
		OpenWaitTableActivity wait = Pad.next(district, OpenWaitTableActivity.class);
		Pad.type(wait, R.id.open_table_count_et, "4");
		Pad.click(wait, R.id.opentable_wait_ok_btn);
		Pad.await(wait::isFinishing, 5000);
		// Once the waiter seats the guests, the table is open with the count that was typed, not
		// the 3 from the request.
		assertEquals(1, table("A02").get("status").getAsInt());
		assertEquals(4, table("A02").get("peoplecount").getAsInt());
	}

	@Test
	public void aWaitingTableChecksItsGuestsOrIsTurnedAwayOrMoved() throws Exception {
		openElsewhere(102, 3, "0");
		openElsewhere(103, 2, "0");
		DistrictActivity district = tables("waiter");
		Pad.await(() -> status(district, "A02") == -1, 5000);
		tap(district, "A02");
		OpenWaitTableActivity wait = Pad.next(district, OpenWaitTableActivity.class);
		Pad.type(wait, R.id.open_table_count_et, "");
		// An empty count is refused with a toast, and the table stays waiting.
		Pad.click(wait, R.id.opentable_wait_ok_btn);
		Pad.awaitToast("人数输入错误,请重输...", 2000);
		Pad.type(wait, R.id.open_table_count_et, "15"); // A02 seats 4
		Pad.click(wait, R.id.opentable_wait_ok_btn);
		Pad.awaitToast("人数超过最大限制,请重输...", 2000);
		Pad.click(wait, R.id.opentable_wait_cancle_btn);
		// Cancelling turns the request away, which sets the table back to free (status 0).
		Pad.await(() -> table("A02").get("status").getAsInt() == 0, 5000);
		Pad.awaitToast("当前桌台被操作！", 5000);
		// Drains every started activity so the next Pad.next call finds the screen opened for A03.
		while (shadowOf(district).getNextStartedActivity() != null) {
			// the turned-away table's reply reopens the tables
		}
		tap(district, "A03"); // J28: the reservation moves to a free table
		wait = Pad.next(district, OpenWaitTableActivity.class);
		Pad.click(wait, R.id.opentable_wait_change_btn);
		ChangeTableActivity change = Pad.next(wait, ChangeTableActivity.class);
		pick(change, "A01");
		Pad.click(change, R.id.change_ok_btn);
		Pad.awaitToast("换台成功", 5000);
		assertEquals(0, table("A03").get("status").getAsInt());
		// The waiting status moves to the new table: A03 becomes free and A01 becomes waiting.
		assertEquals(-1, table("A01").get("status").getAsInt());
	}

	@Test
	public void myTableClosedOrMergedElsewhereSendsMeBackToTheTables() throws Exception {
		DishListActivity menu = openAndOrder(tables("waiter"), "A01");
		long mine = SystemParam.currentOrderId;
		// Another pad sends status 0 for this pad's own table and order, which closes the table.
		other.request(109, PadClient.query(OTHER_MAC, 99, "tableid", "101", "orderid", mine + "", "status", "0"), null, 5000);
		Pad.awaitToast("当前桌台被操作！", 5000);
		assertEquals(DistrictActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// Being sent back also clears the current table, so the pad no longer points at A01.
		assertEquals(0L, SystemParam.currentTableId);
		menu = openAndOrder(tables("waiter"), "A01");
		long target = openElsewhere(102, 2, "1");
		// Type 108 with type "1" merges A01's order into the order just opened on A02.
		other.request(108, PadClient.query(OTHER_MAC, 99, "merger_table", "101", "merger_order_id", SystemParam.currentOrderId + "",
				"new_table", "102", "new_order_id", target + "", "type", "1"), null, 5000);
		Pad.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && dialog().startsWith("桌台：A01"), 5000);
		assertEquals("桌台：A01  已并换到  桌台：A02", dialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the dialog button's listener so the pad goes back to the tables.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DistrictActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		call(101, "加水"); // the pad still hears the back office
		Pad.awaitToast("A01有新的消息", 5000);
	}

	@Test
	public void registerAPromoterWhileOpeningATable() {
		DistrictActivity district = tables("waiter");
		tap(district, "A01");
		OpenTableActivity open = Pad.next(district, OpenTableActivity.class);
		Spinner promoters = open.findViewById(R.id.open_table_references_spin);
		// The last spinner entry is the one that adds a promoter, and choosing it opens the form
		// for a result.
		promoters.setSelection(promoters.getCount() - 1); // 新增
		shadowOf(Looper.getMainLooper()).idle();
		// The intent is peeked before Pad.next, so the receiveResult call further down can reply
		// to the same request.
		Intent asked = shadowOf(open).peekNextStartedActivityForResult().intent;
		ReferencesActivity references = Pad.next(open, ReferencesActivity.class);
		String[][] fields = { { "references_name_et", "姓名不能为空！", "吴推广" }, { "references_address_et", "通信地址不能为空！", "示范路2号" },
				{ "references_phone_number1_et", "手机号码不能为空！", "13900000002" }, { "references_pay_name_et", "发薪姓名不能为空！", "吴推广" },
				{ "references_pay_bank_et", "发薪银行不能为空！", "示范银行" }, { "references_open_city_et", "开户城市不能为空！", "北京" },
				{ "references_open_account_et", "开户账号不能为空！", "6222000000000001" } };
		// Saves with each field still empty in turn and expects that field's error; the field is
		// then filled, so the next save fails on the next field.
		for (String[] field : fields) {
			// The field names are resolved to ids at runtime from the table above.
			int id = references.getResources().getIdentifier(field[0], "id", references.getPackageName());
			Pad.click(references, R.id.references_save_btn);
			assertEquals(field[1], ((EditText) references.findViewById(id)).getError().toString());
			Pad.type(references, id, field[2]);
		}
		Pad.click(references, R.id.references_save_btn);
		Pad.await(references::isFinishing, 5000);
		assertEquals(101, shadowOf(references).getResultCode());
		// Index 1 is the promoter just added, since the back office list already held one before
		// this save; the local count of 2 matches.
		JsonObject added = backOffice.list("promote_people_info").get(1).getAsJsonObject();
		assertEquals("吴推广", added.get("name").getAsString());
		assertEquals("6222000000000001", added.get("open_account").getAsString());
		assertEquals(2, Pad.count("Promote_People_Info"));
		// Robolectric does not pass the result back on its own, so it is handed to the open-table
		// screen, which adds the name to the spinner at index 2.
		shadowOf(open).receiveResult(asked, 101, shadowOf(references).getResultIntent());
		assertEquals("吴推广", promoters.getAdapter().getItem(2));
	}

	@Test
	public void myTableSettledAtTheTillIsClosedOnMyPad() throws Exception {
		openAndOrder(tables("waiter"), "A01");
		long mine = SystemParam.currentOrderId;
		JsonObject paid = new JsonObject();
		paid.addProperty("orderid", mine);
		paid.addProperty("tableid", 101);
		paid.addProperty("status", 4);
		paid.addProperty("cashier_account", "cashier");
		JsonObject checkout = new JsonObject();
		checkout.add("order_table_map", paid);
		// Type 150 with status 4 reports this order as settled at another till.
		other.request(150, PadClient.query(OTHER_MAC, 99, "tableid", "101", "orderid", mine + ""), checkout.toString(), 5000);
		// The pad clears its current table and order once it applies the checkout.
		Pad.await(() -> SystemParam.currentTableId == 0 && SystemParam.currentOrderId == 0, 5000);
		assertEquals(1, Pad.count("Order_Table_Map where status = 4 and OrderID = '" + mine + "'"));
	}

	@Test
	public void newDishesOrAReturnOnTheTableBeingPaidSendTheCashierBack() throws Exception {
		// Pad type "1" opens the table outright, unlike "0", and returns the order id.
		long order = openElsewhere(101, 2, "1");
		Map<String, String> q = PadClient.query(OTHER_MAC, 99, "tableid", "101", "orderid", order + "");
		// Type 106 places one dish on the order, so the cashier has an unpaid order to work with.
		other.request(106, q, "[{\"dish_detailid\":1001,\"count\":1,\"orderid\":" + order + ",\"tableid\":101}]", 5000);
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_seting_tv);
		SetActivity set = Pad.next(home, SetActivity.class);
		set.findViewById(R.id.setting_radio_cashier).performClick();
		Pad.type(set, R.id.setting_user_et, "cashier");
		Pad.type(set, R.id.setting_pwd_et, "888888");
		Pad.click(set, R.id.setting_ok_btn);
		home = Pad.home();
		Pad.click(home, R.id.index_promotion_tv); // 订单中心
		OrderCenterActivity centre = Pad.next(home, OrderCenterActivity.class);
		ListView orders = centre.findViewById(R.id.order_center_order_table_lv);
		// Waits until the order centre's type-166 request reaches the back office before filtering
		// the list.
		Pad.await(() -> backOffice.messages().toString().contains("\"type\":166"), 5000);
		Pad.click(centre, R.id.order_center_settle_no_tv); // 未结账
		Pad.await(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1, 5000);
		assertTrue(orders.getAdapter().getView(0, null, orders).findViewById(R.id.order_center_item_quicksettle_btn).performClick());
		PayTypeByNoMemberActivity pay = Pad.next(centre, PayTypeByNoMemberActivity.class);
		// The reply to this second order is kept, because the refund below needs the id of the
		// placed row.
		JsonObject placed = data(other.request(106, q, "[{\"dish_detailid\":1002,\"count\":1,\"orderid\":" + order + ",\"tableid\":101}]", 5000));
		Pad.awaitToast("当前桌台有新的下单", 5000);
		// A new order on a table being paid closes the pay screen and goes back to the tables.
		assertEquals(DistrictActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		// Type 151 marks the placed dish as discarded, with a reason.
		other.request(151, q, "{\"id\":" + placed.get("id").getAsLong() + ",\"discards\":1,\"discards_comment\":\"点错菜\"}", 5000);
		Pad.awaitToast("当前桌台有退菜", 5000);
		assertEquals(DistrictActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
	}

	/** Another pad opens a table ("0": a customer's pad, which only asks); returns the order id. */
	private long openElsewhere(long tableId, int guests, String padType) throws Exception {
		// Discards type-109 frames already queued for other, so the frame read as the reply
		// belongs to this open.
		while (other.await(109, 0) != null) {
			// my pad's opens, broadcast to the others
		}
		JsonObject reply = other.request(109, PadClient.query(OTHER_MAC, 99, "tableid", tableId + "", "status", "1",
				"peoplecount", guests + "", "account", "waiter2", "padtype", padType), null, 5000);
		// Reads the new order id from the reply's datas_json.
		return reply.getAsJsonObject("datas_json").get("orderid").getAsLong();
	}

	private JsonObject table(String name) {
		for (JsonElement t : backOffice.tables()) {
			if (name.equals(t.getAsJsonObject().get("name").getAsString())) {
				return t.getAsJsonObject();
			}
		}
		// Fails the case, naming the table, when the back office has no table with that name.
		throw new AssertionError(name);
	}

	private static int status(DistrictActivity district, String name) {
		int at = position(grid(district), name);
		// Returns -9 when the table is not in the grid, a value apart from the 0, 1 and -1 the
		// cases check for.
		return at < 0 ? -9 : ((Dining_Table_Info) grid(district).getAdapter().getItem(at)).getStatus();
	}

	private static Notification notification(Activity activity) {
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns only the first notification, or null when there are none.
		return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
	}

	private static void pick(ChangeTableActivity change, String name) {
		AbsListView list = change.findViewById(R.id.change_table_lv);
		// The list loads asynchronously, so the helper waits for the name before clicking.
		Pad.await(() -> position(list, name) >= 0, 5000);
		int at = position(list, name);
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Another pad (a customer's) calls from a table. */
	private void call(long table, String comment) throws Exception {
		JsonObject m = new JsonObject();
		m.addProperty("tableid", table);
		m.addProperty("comment", comment);
		m.addProperty("padid", 99);
		m.addProperty("status", 0);
		m.addProperty("message_type", 0);
		m.addProperty("sendtime", "2026-12-17 12:00:00");
		// Pad type "0" marks the sender as a customer's pad, the source the waiter's pad expects
		// calls to come from.
		other.request(122, PadClient.query(OTHER_MAC, 99, "padtype", "0"), m.toString(), 5000);
	}

	private JsonObject serverCall(long table) {
		for (JsonElement m : backOffice.padMessages()) {
			if (m.getAsJsonObject().get("tableid").getAsLong() == table) {
				return m.getAsJsonObject();
			}
		}
		// Returns the first message for the table, or null once it has been cleared.
		return null;
	}

	private static String row(ListView list, int at, int id) {
		return ((TextView) list.getAdapter().getView(at, null, list).findViewById(id)).getText().toString();
	}

	private static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(d).getMessage().toString();
	}

	private DistrictActivity tables(String account) {
		// The password goes by account: admin uses admin123, cashier uses 888888, and every other
		// account uses 123456.
		LoginActivity login = Pad.login(account, "admin".equals(account) ? "admin123" : "cashier".equals(account) ? "888888" : "123456");
		DistrictActivity district = Pad.next(login, DistrictActivity.class);
		// Waits until the grid holds tables, so position() and tap() find names.
		Pad.await(() -> grid(district).getAdapter() != null && grid(district).getAdapter().getCount() > 0, 10000);
		return district;
	}

	/** J25: open the table for two guests and go on to the menu. */
	private DishListActivity openAndOrder(DistrictActivity district, String table) {
		tap(district, table);
		OpenTableActivity open = Pad.next(district, OpenTableActivity.class);
		Pad.type(open, R.id.open_table_count_et, "2");
		Pad.click(open, R.id.login_ok_btn);
		// Waits until the open is confirmed and the menu has been started.
		Pad.await(() -> shadowOf(open).peekNextStartedActivity() != null, 5000);
		DishListActivity menu = Pad.next(open, DishListActivity.class);
		// The order id is set asynchronously after opening, and callers read it straight
		// afterwards.
		Pad.await(() -> SystemParam.currentOrderId != 0, 5000);
		return menu;
	}

	private static AbsListView grid(DistrictActivity district) {
		return district.findViewById(R.id.dining_gv);
	}

	private static int position(AbsListView list, String name) {
		Adapter adapter = list.getAdapter();
		// Gives -1 both when there is no adapter yet and when the name is not found.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (name.equals(((Dining_Table_Info) adapter.getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	private static void tap(DistrictActivity district, String name) {
		Pad.await(() -> position(grid(district), name) >= 0, 5000);
		int at = position(grid(district), name);
		// Passes a null view, so the grid's click listener must work from the position alone.
		grid(district).performItemClick(null, at, at);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JsonObject data(JsonObject frame) {
		JsonElement d = frame.get("datas_json");
		// datas_json may be an array, of which the first element is used; a string holding JSON,
		// which is parsed; or an object.
		d = d.isJsonArray() ? d.getAsJsonArray().get(0) : d;
		return d.isJsonPrimitive() ? com.google.gson.JsonParser.parseString(d.getAsString()).getAsJsonObject() : d.getAsJsonObject();
	}
}

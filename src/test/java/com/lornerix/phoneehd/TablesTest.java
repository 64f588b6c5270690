/*
 * Exercises login, the table overview and the table-management screens of the pad under
 * Robolectric, against a BackOffice plus a second client, other, that acts as another pad. Before
 * each test the selected area is reset, the back office is started, the client is opened on its
 * socket port, and this pad connects as S001; the settings screen is kept for tests that switch
 * mode. Most tests prepare tables through other's numbered requests, then log in here, tap a table
 * in the grid and follow the screens with Pad.next. They then check the back office's table rows
 * for status, guest count and order id. Private helpers look tables up by name in the grid
 * adapter, tap them, and read or answer dialogs, running the main looper after each action.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.google.gson.JsonObject;
import com.lornerix.manage.socket.ClientThread;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.activity.ChangeTableActivity;
import com.lornerix.phoneehd.activity.ChangeTablePersonActivity;
import com.lornerix.phoneehd.activity.CopyTableActivity;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.DistrictActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.LoginActivity;
import com.lornerix.phoneehd.activity.OpenTableActivity;
import com.lornerix.phoneehd.activity.OpenWaitTableActivity;
import com.lornerix.phoneehd.activity.OrderActivity;
import com.lornerix.phoneehd.activity.SetActivity;
import com.lornerix.phoneehd.activity.SettleActivity;
import com.lornerix.phoneehd.activity.TableManageActivity;
import com.lornerix.util.SystemParam;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backoffice.BackOffice;
import backoffice.PadClient;

/** J5/J7/J8 log in; J22-J38 the table overview, opening and managing tables; demo mode's table limit. */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {
	/**
	 * Compared with equals against the toast text, so it must match the app's message character
	 * for character.
	 */
	private static final String DEMO_LIMIT = "现在是演示模式，您已超出厂家预设的功能限制（每台设备可开3个桌台、每个订单可点3道菜），请联系软件供应商激活正式版本功能";
	private BackOffice backOffice;
	/**
	 * A connection to the same back office as this pad; tests use it to open, order and settle
	 * tables without going through this pad's screens.
	 */
	private PadClient other;
	/**
	 * The settings screen returned by Pad.connect. The demo-mode and cashier tests change it and
	 * press its ok button before logging in.
	 */
	private SetActivity set;

	@Before
	public void startBackOffice() throws Exception {
		// This field is static, so it is set back to 0 before every test; otherwise a value left
		// by an earlier test in the same run would carry over.
		SystemParam.COMPART_PARLOOUR_ID = 0;
		backOffice = BackOffice.start(0, 0);
		other = new PadClient(backOffice.getSocketPort());
		set = Pad.connect(backOffice, "S001");
	}

	@After
	public void stopBackOffice() throws Exception {
		// Closes the second client before this pad leaves the back office.
		other.close();
		Pad.leave(backOffice);
	}

	@Test
	public void loginChecksItsFieldsAndLetsASynchronisedUserIn() {
		// An empty user name puts the error on the user field. The next login, with an empty
		// password, puts its error on the password field.
		LoginActivity login = Pad.login("", "123456");
		assertEquals("用户名不能为空！", ((EditText) login.findViewById(R.id.login_user_et)).getError().toString());
		login = Pad.login("waiter", "");
		assertEquals("用户密码不能为空！", ((EditText) login.findViewById(R.id.login_pwd_et)).getError().toString());
		// A wrong password must raise the login-failure toast within 5 s.
		Pad.login("waiter", "wrong");
		Pad.awaitToast("登陆失败", 5000);
		DistrictActivity district = tables("waiter");
		// After a successful login as waiter, the static current user id is 2 and the title shows
		// that user's name.
		assertEquals(2, SystemParam.currentUserId);
		assertEquals("用户名: 李服务", text(district, R.id.title_wifi_linkstate_tv));
	}

	@Test
	public void rememberedPasswordFillsTheNextLogin() {
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_login_btn);
		LoginActivity login = Pad.next(home, LoginActivity.class);
		Pad.type(login, R.id.login_user_et, "waiter");
		Pad.type(login, R.id.login_pwd_et, "123456");
		// Ticks "remember password" before logging in. The next login screen is then expected to
		// come up with both fields already filled.
		Pad.click(login, R.id.login_password_ck);
		Pad.click(login, R.id.login_ok_btn);
		Pad.next(login, DistrictActivity.class);
		home = Pad.home();
		Pad.click(home, R.id.index_login_btn);
		login = Pad.next(home, LoginActivity.class);
		assertEquals("waiter", text(login, R.id.login_user_et));
		assertEquals("123456", text(login, R.id.login_pwd_et));
	}

	@Test
	public void unrememberedPasswordIsNotStored() {
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_login_btn);
		LoginActivity login = Pad.next(home, LoginActivity.class);
		Pad.type(login, R.id.login_user_et, "waiter");
		Pad.type(login, R.id.login_pwd_et, "123456");
		CheckBox remember = (CheckBox) login.findViewById(R.id.login_password_ck);
		// Clicks only when the box is already checked, so it ends up unchecked whatever its
		// default is.
		if (remember.isChecked()) {
			Pad.click(login, R.id.login_password_ck);
		}
		assertFalse(remember.isChecked());
		Pad.click(login, R.id.login_ok_btn);
		Pad.next(login, DistrictActivity.class);
		// The "useraccount" preferences keep the account name under the key of the same name, but
		// must contain no "userpassword" key at all.
		SharedPreferences account = login.getSharedPreferences("useraccount", Context.MODE_PRIVATE);
		assertEquals("waiter", account.getString("useraccount", null));
		assertFalse(account.contains("userpassword"));
	}

	@Test
	public void tablesShowByAreaWithStatusGuestsAndAmount() throws Exception {
		// Table 102 is opened elsewhere for 3 guests and gets one unit of dish 1001. The overview
		// is expected to show it as A02.
		place(openElsewhere(102, 3), 102);
		DistrictActivity district = tables("waiter");
		assertEquals("未开台", cell(district, "A01", R.id.parlour_item_state_tv));
		assertEquals("用餐中", cell(district, "A02", R.id.parlour_item_state_tv));
		assertEquals("3", cell(district, "A02", R.id.parlour_item_people_count_tv));
		// Example: A02 shows dining, 3 guests, and a total of 38.0 for that single dish. The
		// opener shown for tables opened through other is 赵服务.
		assertEquals("总计 : 38.0元", cell(district, "A02", R.id.parlour_item_total_tv));
		assertEquals("赵服务", cell(district, "A02", R.id.parlour_item_opener_tv));
		openElsewhere(103, 4);
		// A table that is open but has no dishes shows 点菜中. The overview has to pick up a change
		// made on the other client, so it is polled for up to 15 s.
		Pad.await(() -> "点菜中".equals(cell(district, "A03", R.id.parlour_item_state_tv)), 15000);
		// Area button 1 lists 牡丹厅, and its cell shows 800 in the lowest-charge field.
		area(district, 1);
		awaitTable(district, "牡丹厅");
		assertEquals("800", cell(district, "牡丹厅", R.id.compart_lowest_tv));
		// Switches back to the first area before the test ends.
		area(district, 0);
	}

	@Test
	public void openDineInTableAndGoOnToTheMenu() {
		DistrictActivity district = tables("waiter");
		tap(district, "A01");
		OpenTableActivity open = Pad.next(district, OpenTableActivity.class);
		Pad.type(open, R.id.open_table_count_et, "5");
		Pad.type(open, R.id.open_table_comment_et, "靠窗");
		((Spinner) open.findViewById(R.id.open_table_server_spin)).setSelection(1);
		((Spinner) open.findViewById(R.id.open_table_references_spin)).setSelection(1);
		((Spinner) open.findViewById(R.id.open_table_disher_spin)).setSelection(2);
		// Runs the looper so the three spinner selections are delivered before ok is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		Pad.click(open, R.id.login_ok_btn);
		Pad.await(() -> shadowOf(open).peekNextStartedActivity() != null, 15000);
		Pad.next(open, DishListActivity.class);
		JsonObject a01 = table("A01");
		assertEquals(1, a01.get("status").getAsInt());
		assertEquals(5, a01.get("peoplecount").getAsInt());
		// Example mapping into the first order row: server index 1 becomes waiter 2, references
		// index 1 becomes promote_people 1, and disher index 2 becomes disher 4.
		JsonObject row = backOffice.orders().get(0).getAsJsonObject();
		assertEquals("靠窗", row.get("comment").getAsString());
		assertEquals(2, row.get("waiter").getAsInt());
		assertEquals(1, row.get("promote_people").getAsInt());
		assertEquals(4, row.get("disher").getAsInt());
	}

	@Test
	public void openTableRefusesBlankOrTooManyGuests() {
		DistrictActivity district = tables("waiter");
		tap(district, "A01");
		OpenTableActivity open = Pad.next(district, OpenTableActivity.class);
		// Pressing ok with the guest count empty raises the required-field toast.
		Pad.click(open, R.id.login_ok_btn);
		Pad.awaitToast("人数是必填项,请输入...", 5000);
		Pad.type(open, R.id.open_table_count_et, "15");
		Pad.click(open, R.id.login_cancle_btn);
		// 15 guests is refused with the over-limit toast. The next line shows that 14 is accepted.
		Pad.awaitToast("人数超过最大限制,请重输...", 5000);
		Pad.type(open, R.id.open_table_count_et, "14");
		Pad.click(open, R.id.login_cancle_btn);
		// login_cancle_btn opens the table without going to the menu, and the screen then
		// finishes; one second of looper time lets the delayed work run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(open.isFinishing());
		Pad.await(() -> table("A01").get("status").getAsInt() == 1, 15000);
		assertEquals(14, table("A01").get("peoplecount").getAsInt());
	}

	@Test
	public void tableIsRoutedByItsStatus() throws Exception {
		long order = openElsewhere(102, 2);
		// Sends request type 107 for table 102 with its order id and expects the reply "[]".
		other.request(107, PadClient.query("02:00:00:00:99:99", 99, "tableid", "102", "orderid", order + ""), "[]", 15000);
		// Table 105 is opened and then settled through the other client.
		settleElsewhere(openElsewhere(105, 2), 105);
		openElsewhere(103, 2);
		// Sends request type 109 for table 104 with padtype 0 and no account, unlike
		// openElsewhere().
		other.request(109, PadClient.query("02:00:00:00:99:99", 99, "tableid", "104", "status", "1", "peoplecount", "2",
				"padtype", "0"), null, 15000);
		DistrictActivity district = tables("waiter");
		// The table's state decides where a tap goes. A02 and B02 each raise a blocking dialog
		// with different text, B01 leads to the wait-table screen, and A03 leads to table
		// management.
		tap(district, "A02");
		assertEquals("该桌台结算中,不能操作!!!", dialog());
		tap(district, "B02");
		assertEquals("该桌台已结算,不能操作!!!", dialog());
		tap(district, "B01");
		Pad.next(district, OpenWaitTableActivity.class);
		tap(district, "A03");
		Pad.next(district, TableManageActivity.class);
	}

	@Test
	public void takeawayTableOpensInOneTap() {
		DistrictActivity district = tables("waiter");
		// The takeaway button is located by its label, spaces included, rather than by a fixed
		// index.
		area(district, areaIndex(district, "外    卖"));
		awaitTable(district, "外卖01");
		tap(district, "外卖01");
		Pad.await(() -> shadowOf(district).peekNextStartedActivity() != null, 15000);
		Pad.next(district, DishListActivity.class);
		// One tap opens the takeaway table with status 1 and one guest, without showing the
		// open-table screen.
		assertEquals(1, table("外卖01").get("status").getAsInt());
		assertEquals(1, table("外卖01").get("peoplecount").getAsInt());
		area(district, 0);
	}

	@Test
	public void changeTheNumberOfGuests() throws Exception {
		openElsewhere(101, 2);
		TableManageActivity manage = manage(tables("waiter"), "A01");
		Pad.click(manage, R.id.table_person_rlayout);
		ChangeTablePersonActivity person = Pad.next(manage, ChangeTablePersonActivity.class);
		// Example: "0" and an empty field are rejected as input errors, and "9" as over the limit.
		// So this screen's limit is below 9, while the open-table screen accepted 14.
		for (String[] wrong : new String[][] { { "0", "人数输入错误" }, { "", "人数输入错误" }, { "9", "人数超过最大限制,请重输..." } }) {
			Pad.type(person, R.id.change_person_et, wrong[0]);
			Pad.click(person, R.id.change_person_save_btn);
			Pad.awaitToast(wrong[1], 5000);
		}
		Pad.type(person, R.id.change_person_et, "6");
		Pad.click(person, R.id.change_person_save_btn);
		// 6 guests is accepted, and the back office is polled until it shows the new count.
		Pad.await(() -> table("A01").get("peoplecount").getAsInt() == 6, 15000);
	}

	@Test
	public void cancelAnOpenTable() throws Exception {
		openElsewhere(101, 2);
		TableManageActivity manage = manage(tables("waiter"), "A01");
		Pad.click(manage, R.id.table_close_btn);
		// dialog() reads the message of the most recent alert dialog.
		assertEquals("确定要撤台吗？", dialog());
		confirm();
		// Cancelling the table must return A01 to status 0 and finish the management screen.
		Pad.await(() -> table("A01").get("status").getAsInt() == 0 && manage.isFinishing(), 15000);
	}

	@Test
	public void moveToAnotherTable() throws Exception {
		long order = openElsewhere(101, 2);
		TableManageActivity manage = manage(tables("waiter"), "A01");
		Pad.click(manage, R.id.table_change_btn);
		ChangeTableActivity change = Pad.next(manage, ChangeTableActivity.class);
		Pad.click(change, R.id.change_ok_btn);
		// Pressing ok before any target is picked raises the pick-a-table toast.
		Pad.awaitToast("请先选择目标桌台", 5000);
		pick(change, "A03");
		Pad.click(change, R.id.change_ok_btn);
		Pad.awaitToast("换台成功", 15000);
		assertEquals(0, table("A01").get("status").getAsInt());
		// After the move, A01 is free again (status 0) and A03 carries A01's order id.
		assertEquals(order, table("A03").get("orderid").getAsLong());
	}

	@Test
	public void mergeTables() throws Exception {
		openElsewhere(101, 2);
		long order = openElsewhere(102, 3);
		TableManageActivity manage = manage(tables("waiter"), "A01");
		Pad.click(manage, R.id.table_merge_btn);
		ChangeTableActivity merge = Pad.next(manage, ChangeTableActivity.class);
		pick(merge, "A02");
		Pad.click(merge, R.id.change_ok_btn);
		Pad.awaitToast("并台成功", 15000);
		// After merging A02 into A01, A01 carries A02's order id.
		assertEquals(order, table("A01").get("orderid").getAsLong());
	}

	@Test
	public void copyAnOrderToAFreeTable() throws Exception {
		long order = openElsewhere(101, 2);
		// One dish is placed on the order so that the copy has something to carry over.
		place(order, 101);
		TableManageActivity manage = manage(tables("waiter"), "A01");
		Pad.click(manage, R.id.table_copy_btn);
		ChangeTableActivity copy = Pad.next(manage, ChangeTableActivity.class);
		pick(copy, "A03");
		Pad.click(copy, R.id.change_ok_btn);
		CopyTableActivity confirm = Pad.next(copy, CopyTableActivity.class);
		// Choosing a new order makes the copy get its own order id, which is checked below.
		check(confirm, R.id.copy_neworder_yes_rb);
		Pad.type(confirm, R.id.copy_person_number, "4");
		Pad.click(confirm, R.id.copy_confirm_btn);
		Pad.await(() -> table("A03").get("status").getAsInt() == 1, 15000);
		JsonObject a03 = table("A03");
		assertTrue(a03.get("orderid").getAsLong() != order);
		assertEquals(4, a03.get("peoplecount").getAsInt());
		// Example: A03 is open with a new order id, 4 guests, and the one dish copied from A01.
		assertEquals(1, a03.get("total_dish_count").getAsInt());
		Pad.await(confirm::isFinishing, 15000);
	}

	@Test
	public void settlementNeedsAnOrder() throws Exception {
		openElsewhere(101, 2);
		long order = openElsewhere(102, 2);
		place(order, 102);
		DistrictActivity district = tables("waiter");
		TableManageActivity manage = manage(district, "A01");
		Pad.click(manage, R.id.table_pay_btn);
		// A01 is open but nothing has been placed on it, so pay raises the place-an-order-first
		// toast.
		Pad.awaitToast("请您先下单", 15000);
		manage = manage(district, "A02");
		Pad.click(manage, R.id.table_pay_btn);
		// manage is reassigned above and so cannot be used inside the lambda; this effectively
		// final copy can.
		TableManageActivity paying = manage;
		Pad.await(() -> shadowOf(paying).peekNextStartedActivity() != null, 15000);
		Pad.next(manage, SettleActivity.class);
	}

	@Test
	public void cashierClearsASettledTable() throws Exception {
		settleElsewhere(openElsewhere(101, 2), 101);
		check(set, R.id.setting_radio_cashier);
		Pad.type(set, R.id.setting_user_et, "cashier");
		Pad.type(set, R.id.setting_pwd_et, "888888");
		// The cashier radio and the cashier's credentials are saved in settings before logging in
		// as cashier.
		Pad.click(set, R.id.setting_ok_btn);
		TableManageActivity manage = manage(tables("cashier"), "A01");
		// In cashier mode the pay button is labelled 清台. On a settled table it clears the table
		// back to status 0.
		assertEquals("清台", text(manage, R.id.table_pay_btn));
		Pad.click(manage, R.id.table_pay_btn);
		Pad.await(() -> table("A01").get("status").getAsInt() == 0 && manage.isFinishing(), 15000);
	}

	@Test
	public void continueOrderingAndViewTheOrder() throws Exception {
		openElsewhere(101, 2);
		DistrictActivity district = tables("waiter");
		TableManageActivity manage = manage(district, "A01");
		assertEquals("点菜中", text(manage, R.id.table_state_value_tv));
		assertEquals("2", text(manage, R.id.table_person_value_tv));
		assertEquals("赵服务", text(manage, R.id.table_opener_tv));
		Pad.click(manage, R.id.table_intodish_btn);
		Pad.await(() -> shadowOf(manage).peekNextStartedActivity() != null, 15000);
		Pad.next(manage, DishListActivity.class);
		// A second management screen is opened from the same overview after the menu has been
		// reached.
		TableManageActivity again = manage(district, "A01");
		Pad.click(again, R.id.table_order_btn);
		Pad.await(() -> shadowOf(again).peekNextStartedActivity() != null, 15000);
		Pad.next(again, OrderActivity.class);
	}

	@Test
	public void clearTheUnplacedDishes() throws Exception {
		long order = openElsewhere(101, 2);
		// Request type 116 adds two units of dish 1001 to A01's order, and the back office expects
		// no reply body.
		other.request(116, PadClient.query("02:00:00:00:99:99", 99, "tableid", "101"),
				"{\"orderid\":" + order + ",\"tableid\":101,\"dish_detailid\":1001,\"count\":2}", 15000);
		TableManageActivity manage = manage(tables("waiter"), "A01");
		Pad.click(manage, R.id.table_clear_btn);
		assertEquals("确定要清空吗？", dialog());
		confirm();
		// Clearing must set the first dish row in the back office to status 3.
		Pad.await(() -> backOffice.dishes().get(0).getAsJsonObject().get("status").getAsInt() == 3, 15000);
	}

	@Test
	public void demoModeOpensAtMostThreeTables() {
		// Turns on demo mode in settings before logging in.
		check(set, R.id.setting_demo_model);
		Pad.click(set, R.id.setting_ok_btn);
		DistrictActivity district = tables("waiter");
		// Demo mode allows three tables. Each one is opened with one guest, and the test waits
		// until it has status 1 and its open screen has finished.
		for (String name : new String[] { "A01", "A02", "A03" }) {
			OpenTableActivity open = openHere(district, name);
			Pad.await(() -> table(name).get("status").getAsInt() == 1 && open.isFinishing(), 15000);
		}
		openHere(district, "B01");
		Pad.awaitToast(DEMO_LIMIT, 15000);
		// The fourth table raises the demo-limit toast and stays at status 0.
		assertEquals(0, table("B01").get("status").getAsInt());
		area(district, areaIndex(district, "外    卖"));
		awaitTable(district, "外卖01");
		// Records the toast count so the wait below needs a new toast, not the one left from B01.
		int shown = Pad.toasts().size();
		tap(district, "外卖01");
		Pad.await(() -> Pad.toasts().size() > shown && DEMO_LIMIT.equals(Pad.toast()), 15000);
		assertEquals(0, table("外卖01").get("status").getAsInt());
		area(district, 0);
	}

	private DistrictActivity tables(String account) {
		// The password is chosen by account: admin123 for admin, 888888 for cashier, and 123456
		// for any other account.
		LoginActivity login = Pad.login(account, "admin".equals(account) ? "admin123" : "cashier".equals(account) ? "888888" : "123456");
		DistrictActivity district = Pad.next(login, DistrictActivity.class);
		// Polls for up to 30 s until the grid has at least one table.
		Pad.await(() -> grid(district).getAdapter() != null && grid(district).getAdapter().getCount() > 0, 30000);
		return district;
	}

	/** Another pad opens a table; returns the order id. */
	private long openElsewhere(long tableId, int guests) throws Exception {
		// Request type 109 with status 1, the guest count and account waiter2 opens the table. The
		// new order id is read from the reply's datas_json.
		JsonObject reply = other.request(109, PadClient.query("02:00:00:00:99:99", 99, "tableid", tableId + "", "status", "1",
				"peoplecount", guests + "", "account", "waiter2"), null, 15000);
		return reply.getAsJsonObject("datas_json").get("orderid").getAsLong();
	}

	private JsonObject table(String name) {
		// Casts each entry to JsonObject and returns the first whose name matches. It fails with
		// the name when nothing matches.
		for (Object t : backOffice.tables()) {
			JsonObject o = (JsonObject) t;
			if (name.equals(o.get("name").getAsString())) {
				return o;
			}
		}
		throw new AssertionError(name);
	}

	private static TableManageActivity manage(DistrictActivity district, String name) {
		tap(district, name);
		return Pad.next(district, TableManageActivity.class);
	}

	/** Opens a free table on this pad with 开台确定 and one guest. */
	private static OpenTableActivity openHere(DistrictActivity district, String name) {
		awaitTable(district, name);
		tap(district, name);
		OpenTableActivity open = Pad.next(district, OpenTableActivity.class);
		Pad.type(open, R.id.open_table_count_et, "1");
		// login_cancle_btn opens the table without going to the menu, as the guest-limit test
		// shows.
		Pad.click(open, R.id.login_cancle_btn);
		return open;
	}

	/** Another pad's cashier takes the payment and leaves the table to be cleared (status 4). */
	private void settleElsewhere(long order, long tableId) throws Exception {
		// Request type 150 sends isclear 1, status 4 and zero paid and receivable amounts for the
		// table's order.
		other.request(150, PadClient.query("02:00:00:00:99:99", 99, "tableid", tableId + ""), "{\"isclear\":1,\"order_table_map\":"
				+ "{\"orderid\":" + order + ",\"tableid\":" + tableId + ",\"status\":4,\"paidinamount\":0,\"receivableamount\":0}}", 15000);
	}

	/** Another pad places one dish on the table's order. */
	private void place(long order, long tableId) throws Exception {
		// Places one unit of dish 1001 on the order through request type 106.
		other.request(106, PadClient.query("02:00:00:00:99:99", 99, "tableid", tableId + "", "orderid", order + ""),
				"[{\"dish_detailid\":1001,\"count\":1}]", 15000);
	}

	/** Picks a target table in the change/merge/copy list once it has loaded. */
	private static void pick(ChangeTableActivity change, String name) {
		AbsListView list = change.findViewById(R.id.change_table_lv);
		// Polls until the target table appears in the list, then clicks the row view the adapter
		// builds for it.
		Pad.await(() -> position(change, list, name) >= 0, 15000);
		int at = position(change, list, name);
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int areaIndex(DistrictActivity district, String text) {
		// Scans view ids upward from 0 until findViewById returns null, which relies on the area
		// buttons having ids 0, 1, 2, and so on. It returns -1 when no button label matches.
		for (int i = 0; district.findViewById(i) != null; i++) {
			if (text.equals(text(district, i))) {
				return i;
			}
		}
		return -1;
	}

	private static AbsListView grid(DistrictActivity district) {
		return district.findViewById(R.id.dining_gv);
	}

	private static int position(Activity activity, AbsListView list, String name) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (name.equals(((Dining_Table_Info) adapter.getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	private static void awaitTable(DistrictActivity district, String name) {
		Pad.await(() -> position(district, grid(district), name) >= 0, 15000);
	}

	private static void tap(DistrictActivity district, String name) {
		int at = position(district, grid(district), name);
		// No wait happens here, so callers tap only tables that are already in the grid, as
		// tables() and awaitTable() ensure.
		grid(district).performItemClick(null, at, at);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String cell(DistrictActivity district, String name, int id) {
		AbsListView grid = grid(district);
		int at = position(district, grid, name);
		// Reads the text from a fresh row view built by the adapter, not from a view shown on
		// screen.
		return ((TextView) grid.getAdapter().getView(at, null, grid).findViewById(id)).getText().toString();
	}

	/** Taps a first-row area button (its id is its place in the row). */
	private static void area(DistrictActivity district, int index) {
		// performClick returns true only when a click listener ran, so an index with no working
		// button fails here.
		assertTrue(district.findViewById(index).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void check(Activity activity, int id) {
		// Clicks a radio button or checkbox and runs the looper, without asserting anything.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns the message of the most recent alert dialog.
		return shadowOf(d).getMessage().toString();
	}

	private static void confirm() {
		// Presses the positive button of the latest dialog. Unlike the helper in SettleTest, it
		// does not first check that the dialog is showing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

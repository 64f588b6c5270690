/*
 * Drives the pad app under Robolectric through settling a table's bill, splitting the invoice and
 * rating the meal, and checks the outcome on a BackOffice that each test starts before it runs and
 * leaves after it ends. Each test connects as pad S001, logs in as waiter, opens a table and
 * places dishes with placed(), then reaches the settle screen with checkout(). From there it moves
 * screen by screen with Pad.next. The app works off the main thread, so every step that depends on
 * it is polled with Pad.await and a timeout. The static helpers keep no state of their own.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.DistrictActivity;
import com.lornerix.phoneehd.activity.EvaluateActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.InvoiceActivity;
import com.lornerix.phoneehd.activity.OpenTableActivity;
import com.lornerix.phoneehd.activity.OrderActivity;
import com.lornerix.phoneehd.activity.OrderTypeActivity;
import com.lornerix.phoneehd.activity.SetActivity;
import com.lornerix.phoneehd.activity.SettleActivity;
import com.lornerix.phoneehd.activity.TableManageActivity;
import com.lornerix.util.SystemParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backoffice.BackOffice;

/** J64 settle a bill in waiter mode, J65 the customer rates the meal. */
@RunWith(RobolectricTestRunner.class)
public class SettleTest {
	/**
	 * Assigned a new instance before every test, so each test asserts only against the tables,
	 * payments and messages of its own instance.
	 */
	private BackOffice backOffice;

	@Before
	public void startBackOffice() throws Exception {
		// Both ports are given as 0 here, while the start command uses fixed ports; the tests pass
		// the instance itself to Pad.connect and never a port number.
		backOffice = BackOffice.start(0, 0);
	}

	@After
	public void stopBackOffice() {
		Pad.leave(backOffice);
	}

	@Test
	public void waiterSettlesTheBillWithSplitInvoices() {
		Pad.connect(backOffice, "S001");
		// Places both dishes on A01 so that the settle screen has a bill; the total checked below
		// is 106.0.
		placed(tables(Pad.login("waiter", "123456")), "A01", "宫保鸡丁", "水煮鱼");
		SettleActivity settle = checkout("A01", SettleActivity.class);
		// The label is compared including its spaced-out characters, so any change to that label's
		// wording breaks this assertion.
		assertEquals("消 费 金 额 : 106.0", text(settle, R.id.total_money));
		Pad.click(settle, R.id.login_ok_btn);
		InvoiceActivity invoice = Pad.next(settle, InvoiceActivity.class);
		// The invoice screen opens with the whole bill of 106.0 already in the cash field.
		assertEquals("106.0", text(invoice, R.id.invoice_cash_ed));
		Pad.type(invoice, R.id.invoice_card_ed, "10");
		// The card field now holds 10 and the cash field still holds 106.0, which together exceed
		// the 106.0 bill, so the over-amount toast must appear within 2 s.
		Pad.awaitToast("发票金额大于消费金额", 2000);
		// Cash 96 plus card 10 equals the 106.0 bill.
		Pad.type(invoice, R.id.invoice_cash_ed, "96");
		((RadioButton) invoice.findViewById(R.id.invoice_need_rb)).setChecked(true);
		((RadioButton) invoice.findViewById(R.id.invoice_devide_rb)).setChecked(true);
		// Split mode starts with one title row, and this click adds a second, so rows 0 and 1
		// exist below; the next test clicks twice and gets three rows.
		Pad.click(invoice, R.id.invoice_addhead_btn);
		ListView rows = invoice.findViewById(R.id.invoice_listview);
		// The row views come straight from the adapter with no convertView, and the text typed
		// into them below is what the invoice screen is expected to read back when confirm is
		// pressed.
		View first = rows.getAdapter().getView(0, null, rows), second = rows.getAdapter().getView(1, null, rows);
		setText(first, R.id.invoice_item_head_person_et, "张三");
		setText(first, R.id.invoice_item_money_person_et, "60");
		setText(second, R.id.invoice_item_head_person_et, "李四");
		// The row amounts are 60 + 50 = 110, which is above the 106.0 bill, so the first confirm
		// must be refused.
		setText(second, R.id.invoice_item_money_person_et, "50");
		// Records how many toasts exist so far, so that the assertion below reads the toast raised
		// by this confirm and not the earlier toast with the same text.
		int refused = Pad.toasts().size();
		Pad.click(invoice, R.id.invoice_ok_btn);
		// The ok button asks for confirmation in a dialog, and confirm() presses its positive
		// button.
		confirm();
		assertEquals("发票金额大于消费金额", Pad.toasts().get(refused));
		// The amounts become 60 + 46 = 106, which matches the bill, so this confirm goes through.
		setText(second, R.id.invoice_item_money_person_et, "46");
		Pad.click(invoice, R.id.invoice_ok_btn);
		confirm();
		// The next screen is started asynchronously, so the test polls for up to 10 s until a
		// started activity is recorded, and only then does Pad.next take it.
		Pad.await(() -> shadowOf(invoice).peekNextStartedActivity() != null, 10000);
		Pad.next(invoice, DistrictActivity.class);
		// The back office must show A01 with status 3. It must hold one payment per title row, in
		// row order, which puts 李四 second. The pad's own database must hold one Order_Table_Map
		// row with status 3.
		assertEquals(3, table(backOffice, "A01").get("status").getAsInt());
		assertEquals(2, backOffice.payments().size());
		assertEquals("李四", backOffice.payments().get(1).getAsJsonObject().get("invoice_title").getAsString());
		assertEquals(1, Pad.count("Order_Table_Map where status = 3"));
	}

	@Test
	public void splitInvoicesKeepEachRowsOwnTypeAndLeaveOutAClearedAmount() {
		Pad.connect(backOffice, "S001");
		placed(tables(Pad.login("waiter", "123456")), "A01", "宫保鸡丁", "水煮鱼");
		SettleActivity settle = checkout("A01", SettleActivity.class);
		Pad.click(settle, R.id.login_ok_btn);
		InvoiceActivity invoice = Pad.next(settle, InvoiceActivity.class);
		((RadioButton) invoice.findViewById(R.id.invoice_need_rb)).setChecked(true);
		((RadioButton) invoice.findViewById(R.id.invoice_devide_rb)).setChecked(true);
		// Two clicks give three rows. The third row is filled in and then its amount is cleared,
		// to show that a row without an amount is left out.
		Pad.click(invoice, R.id.invoice_addhead_btn);
		Pad.click(invoice, R.id.invoice_addhead_btn);
		ListView rows = invoice.findViewById(R.id.invoice_listview);
		View first = rows.getAdapter().getView(0, null, rows), second = rows.getAdapter().getView(1, null, rows),
				third = rows.getAdapter().getView(2, null, rows);
		((RadioButton) first.findViewById(R.id.invoice_item_company_rb)).setChecked(true);
		// The first row has its company button checked, so its title and amount are typed into the
		// unit fields. Rows two and three keep the person fields.
		setText(first, R.id.invoice_item_head_unit_et, "甲公司");
		setText(first, R.id.invoice_item_money_unit_et, "60");
		setText(second, R.id.invoice_item_head_person_et, "李四");
		setText(second, R.id.invoice_item_money_person_et, "46");
		setText(third, R.id.invoice_item_head_person_et, "王五");
		setText(third, R.id.invoice_item_money_person_et, "5");
		// Typing 5 and then clearing the field leaves the third row with a title but no amount.
		// The rows that remain add up to 60 + 46 = 106, the bill.
		setText(third, R.id.invoice_item_money_person_et, "");
		Pad.click(invoice, R.id.invoice_ok_btn);
		confirm();
		Pad.await(() -> shadowOf(invoice).peekNextStartedActivity() != null, 10000);
		Pad.next(invoice, DistrictActivity.class);
		assertEquals(3, table(backOffice, "A01").get("status").getAsInt());
		// Only two payments reach the back office, in row order, so the cleared third row was
		// dropped and the first row kept its company title.
		assertEquals(2, backOffice.payments().size());
		assertEquals("甲公司", backOffice.payments().get(0).getAsJsonObject().get("invoice_title").getAsString());
		assertEquals("李四", backOffice.payments().get(1).getAsJsonObject().get("invoice_title").getAsString());
	}

	@Test
	public void customerRatesTheMealOrSkips() {
		Pad.connect(backOffice, "S001");
		placed(tables(Pad.login("waiter", "123456")), "A01", "宫保鸡丁");
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_seting_tv);
		// The settings screen is used to switch the pad to client mode before the bill is settled.
		SetActivity set = Pad.next(home, SetActivity.class);
		((RadioButton) set.findViewById(R.id.setting_radio_client)).setChecked(true);
		Pad.click(set, R.id.setting_ok_btn);
		// Logs in again after the settings are saved. The overview it returns is not used, because
		// checkout() sets up its own overview.
		tables(Pad.login("waiter", "123456"));
		SettleActivity settle = checkout("A01", SettleActivity.class);
		Pad.click(settle, R.id.login_ok_btn);
		InvoiceActivity invoice = Pad.next(settle, InvoiceActivity.class);
		// No invoice options are set, so the bill is confirmed as it stands.
		Pad.click(invoice, R.id.invoice_ok_btn);
		confirm();
		Pad.await(() -> shadowOf(invoice).peekNextStartedActivity() != null, 10000);
		// In client mode, confirming the invoice leads to the rating screen rather than back to
		// the table overview, unlike the first two tests.
		EvaluateActivity evaluate = Pad.next(invoice, EvaluateActivity.class);
		// Example of the mapping: the verygood choice for the overall feel arrives as
		// overall_feeling 5, and the bad choice for speed arrives as speed_feeling 2. Both are
		// checked below.
		for (int id : new int[] { R.id.evaluate_total_feel_verygood, R.id.evaluate_service_quality_good,
				R.id.evaluate_dinning_environment_general, R.id.evaluate_food_tastes_verygood, R.id.evaluate_response_speed_bad }) {
			((RadioButton) evaluate.findViewById(id)).setChecked(true);
		}
		Pad.type(evaluate, R.id.evaluate_customer_message_et, "鱼很新鲜");
		Pad.click(evaluate, R.id.evaluate_settle_finish_bt);
		Pad.awaitToast("当前桌台已结算并点评！请联系服务员...", 10000);
		Pad.next(evaluate, IndexActivity.class);
		// Takes the newest message of type 157 that the back office received; its datas_json holds
		// the comment and the scores.
		JsonObject rating = lastMessage(backOffice, 157).getAsJsonObject("datas_json");
		assertEquals("鱼很新鲜", rating.get("comment").getAsString());
		assertEquals(5, rating.get("overall_feeling").getAsInt());
		assertEquals(2, rating.get("speed_feeling").getAsInt());
		// The same rating screen is used again for the skip button, which raises a toast that
		// leaves out the part about the rating.
		Pad.click(evaluate, R.id.evaluate_skip_page_btn);
		Pad.awaitToast("当前桌台已结算！请联系服务员...", 2000);
		Pad.next(evaluate, IndexActivity.class);
	}

	// ------------------------------------------------------------------ helpers (also used by CashierTest)

	/** The table overview the login opened, once its tables are shown. */
	static DistrictActivity tables(Activity login) {
		DistrictActivity district = Pad.next(login, DistrictActivity.class);
		GridView grid = district.findViewById(R.id.dining_gv);
		// Polls for up to 30 s until the grid has an adapter with at least one table, so that
		// callers never tap an empty grid.
		Pad.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 30000);
		return district;
	}

	/** Taps the table with this name on the overview. */
	static void tap(DistrictActivity district, String name) {
		GridView grid = district.findViewById(R.id.dining_gv);
		// Waits until the named table is in the adapter, so the position passed below is never -1.
		Pad.await(() -> position(grid.getAdapter(), name) >= 0, 30000);
		// Calls the activity's item listener directly, with a null view and an id of 0; only the
		// grid and the position carry meaning here.
		district.onItemClick(grid, null, position(grid.getAdapter(), name), 0);
		// Runs the work queued on the main looper, so the screen started by the tap is recorded
		// before Pad.next looks for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Scans the adapter linearly and returns the first index whose Dining_Table_Info name equals
	 * the given name. It returns -1 when the adapter is null or no name matches. Every item is
	 * cast, so an item of another type throws ClassCastException.
	 */
	private static int position(Adapter adapter, String name) {
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (name.equals(((Dining_Table_Info) adapter.getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	/** J25 open the table for two guests, J41 order the dishes, J48 place them now; returns the order screen. */
	static OrderActivity placed(DistrictActivity district, String table, String... dishes) {
		tap(district, table);
		OpenTableActivity open = Pad.next(district, OpenTableActivity.class);
		Pad.type(open, R.id.open_table_count_et, "2");
		// With a guest count of 2, login_ok_btn opens the table and then starts the menu; the wait
		// below covers that asynchronous start.
		Pad.click(open, R.id.login_ok_btn);
		Pad.await(() -> shadowOf(open).peekNextStartedActivity() != null, 10000);
		DishListActivity menu = Pad.next(open, DishListActivity.class);
		order(menu, dishes);
		Pad.click(menu, R.id.dish_bottom_item_order_rlayout_total);
		OrderActivity order = Pad.next(menu, OrderActivity.class);
		// Placing everything starts the order-type screen for a result and also records a plain
		// started activity.
		Pad.click(order, R.id.order_palceall_btn);
		// Takes the for-result launch. The next line removes the next entry from the plain
		// started-activity queue so that later lookups on the order screen do not see it.
		Intent asked = shadowOf(order).getNextStartedActivityForResult().intent;
		shadowOf(order).getNextStartedActivity();
		// Robolectric records the launch without running it, so the order-type screen is built
		// from the recorded intent. Its result is handed back to the order screen by hand on the
		// line after the save.
		OrderTypeActivity type = Robolectric.buildActivity(OrderTypeActivity.class, asked).setup().get();
		Pad.click(type, R.id.order_type_save_btn);
		shadowOf(order).receiveResult(asked, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
		// Waits until the pad's database has no dish row with status 0 left.
		Pad.await(() -> Pad.count("dish where status = 0") == 0, 10000);
		return order;
	}

	/** Goes back to the table overview, taps the table and its pay button (J36): the screen that opens. */
	static <T extends Activity> T checkout(String table, Class<T> screen) {
		// checkout is manage() applied to the table's pay button.
		return manage(table, R.id.table_pay_btn, screen);
	}

	/** Goes back to the table overview, taps the table and one of its buttons: the screen that opens. */
	static <T extends Activity> T manage(String table, int button, Class<T> screen) {
		// A fresh overview is set up on every call instead of reusing one, so callers need no
		// overview instance. tap() waits until the named table has loaded.
		DistrictActivity district = Robolectric.setupActivity(DistrictActivity.class);
		tap(district, table);
		TableManageActivity manage = Pad.next(district, TableManageActivity.class);
		Pad.click(manage, button);
		Pad.await(() -> shadowOf(manage).peekNextStartedActivity() != null, 10000);
		return Pad.next(manage, screen);
	}

	/** J41: taps the dish button of each dish on the menu, waiting for each to reach the cart. */
	static void order(DishListActivity menu, String... dishes) {
		ListView list = menu.findViewById(R.id.dish_lv);
		for (String dish : dishes) {
			// Counts the dish rows before each tap, so the wait at the end of the loop sees the
			// row added by this tap and not by an earlier one.
			int before = Pad.count("dish");
			View row = null;
			// Builds each menu row from the adapter and stops at the first row whose name text
			// matches the dish.
			for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
				View v = list.getAdapter().getView(i, null, list);
				if (dish.equals(((TextView) v.findViewById(R.id.dish_item_name_tv)).getText().toString())) {
					row = v;
				}
			}
			assertTrue("no dish " + dish, row != null);
			// A real 550 ms pause runs on the test thread before every tap, so no two dishes are
			// tapped closer together than that.
			sleep(550);
			assertTrue(row.findViewById(R.id.dish_item_dish_btn).performClick());
			// Also waits for SystemParam.btnEnabled, so the next dish is not tapped while this
			// flag is false.
			Pad.await(() -> Pad.count("dish") > before && SystemParam.btnEnabled, 10000);
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void setText(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}

	/** The body of the last message of this type the back office received. */
	static JsonObject lastMessage(BackOffice backOffice, int type) {
		JsonObject last = null;
		// Walks every message and overwrites the match each time, so the result is the last
		// message of that type in the order messages() lists them.
		for (JsonElement m : backOffice.messages()) {
			if (m.getAsJsonObject().get("type").getAsInt() == type) {
				last = m.getAsJsonObject();
			}
		}
		assertTrue("no message " + type, last != null);
		return last;
	}

	/** The table as the back office shows it (status, orderid, amount, ...). */
	static JsonObject table(BackOffice backOffice, String name) {
		// Returns the first back-office table whose name matches, and fails the test when none
		// does.
		for (JsonElement t : backOffice.tables()) {
			if (name.equals(t.getAsJsonObject().get("name").getAsString())) {
				return t.getAsJsonObject();
			}
		}
		throw new AssertionError("no table " + name);
	}

	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog returns null when no dialog has been created, so both that case and
		// a dialog that has already closed fail here with "no dialog".
		assertTrue("no dialog", dialog != null && dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the click's follow-up work on the main looper run before the caller continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Wraps the interruption in an unchecked exception so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}

package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.lornerix.phoneehd.activity.AddNewPrinterActivity;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.DistrictActivity;
import com.lornerix.phoneehd.activity.OpenTableActivity;
import com.lornerix.phoneehd.activity.OrderActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.OrderTypeActivity;
import com.lornerix.phoneehd.activity.QueueActivity;
import com.lornerix.phoneehd.activity.QueueGetNumberActivity;
import com.lornerix.phoneehd.activity.PayTypeByNoMemberActivity;
import com.lornerix.phoneehd.activity.PreparePayActivity;
import com.lornerix.phoneehd.activity.TableManageActivity;
import com.lornerix.phoneehd.activity.PrintRelatedSettingActivity;
import com.lornerix.phoneehd.activity.PrintSettingActivity;
import com.lornerix.phoneehd.activity.SetActivity;
import com.lornerix.util.SystemParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import backoffice.BackOffice;
import backoffice.PadClient;
import backoffice.PrinterStandIn;

/** J16-J20 printer settings; the tickets the other jobs print, read back from the printer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
	private BackOffice backOffice;
	private PrinterStandIn printer;

	@Before
	public void start() throws Exception {
		backOffice = BackOffice.start(0, 0);
		for (long end = System.currentTimeMillis() + 60000; printer == null;) {
			try {
				printer = PrinterStandIn.start(9100, Files.createTempDirectory("jobs").toFile());
			} catch (BindException e) {
				assertTrue("port 9100 busy", System.currentTimeMillis() < end);
				Thread.sleep(200);
			}
		}
	}

	@After
	public void stop() {
		printer.stop();
		Pad.leave(backOffice);
	}

	// ------------------------------------------------------------------ J16-J20 printer settings

	@Test
	public void refreshesThePrinterListFromTheBackOffice() throws Exception {
		SetActivity set = Pad.connect(backOffice, "S001");
		addPrinter("吧台打印机", 0, "ehd22");
		PrintSettingActivity screen = printSettings(set);
		assertEquals(3, rows(screen).size());
		Pad.click(screen, R.id.print_setting_refresh_btn);
		Pad.await(() -> rows(screen).size() == 4, 10000);
		assertTrue(rows(screen).get(3).contains("吧台打印机"));
		Pad.await(() -> Pad.count("printer_relationt_map") == backOffice.list("printer_relationt_map").size(), 10000);
	}

	@Test
	public void addsAndEditsAPrinter() {
		PrintSettingActivity screen = printSettings(Pad.connect(backOffice, "S001"));
		Pad.click(screen, R.id.print_setting_add_btn);
		AddNewPrinterActivity add = Pad.next(screen, AddNewPrinterActivity.class);
		select(add, R.id.add_new_printer_printer_type_spin, 2);
		Pad.type(add, R.id.add_new_printer_printer_aliases_et, "吧台打印机");
		Pad.type(add, R.id.add_new_printer_printer_ip_et, "127.0.0.1");
		select(add, R.id.add_new_printer_printer_model_spin, 1);
		select(add, R.id.add_new_printer_print_type_spin, 2);
		Pad.type(add, R.id.add_new_printer_printer_row_et, "3");
		Pad.type(add, R.id.add_new_printer_printer_comment_et, "吧台");
		tick(add, R.id.add_new_printer_orderid_check);
		tick(add, R.id.add_new_printer_qrcode_check);
		Pad.click(add, R.id.add_new_printer_sure_btn);
		Pad.await(add::isFinishing, 10000);
		JsonArray printers = backOffice.list("printer_info");
		JsonObject saved = printers.get(3).getAsJsonObject();
		assertEquals("吧台打印机|127.0.0.1|吧台|2|2|3|1|1|0|ehd22", fields(saved));
		shadowOf(screen).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
		assertTrue(rows(screen).toString(), rows(screen).get(3).endsWith("吧台打印机 127.0.0.1 启用 网络打印机 客户打印机 吧台 "));

		list(screen).getOnItemLongClickListener().onItemLongClick(list(screen), row(screen, 3), 3, 3);
		AddNewPrinterActivity edit = Pad.next(screen, AddNewPrinterActivity.class);
		assertEquals("吧台", ((TextView) edit.findViewById(R.id.add_new_printer_printer_comment_et)).getText().toString());
		assertTrue(((CheckBox) edit.findViewById(R.id.add_new_printer_qrcode_check)).isChecked());
		Pad.type(edit, R.id.add_new_printer_printer_aliases_et, "酒水打印机");
		select(edit, R.id.add_new_printer_print_type_spin, 0);
		Pad.click(edit, R.id.add_new_printer_sure_btn);
		Pad.await(edit::isFinishing, 10000);
		assertEquals(4, backOffice.list("printer_info").size());
		assertEquals("酒水打印机|127.0.0.1|吧台|2|0|3|1|1|0|ehd22", fields(backOffice.list("printer_info").get(3).getAsJsonObject()));
		assertEquals(4, Pad.count("printer_info"));
	}

	@Test
	public void deletesTheSelectedPrinters() {
		PrintSettingActivity screen = printSettings(Pad.connect(backOffice, "S001"));
		Pad.click(screen, R.id.print_setting_delete_btn);
		assertEquals("请选择要删除的关联打印!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		row(screen, 1).findViewById(R.id.print_setting_item_check_cb).performClick();
		row(screen, 2).findViewById(R.id.print_setting_item_check_cb).performClick();
		Pad.click(screen, R.id.print_setting_delete_btn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除所选关联打印？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Pad.await(() -> rows(screen).size() == 1, 10000);
		assertTrue(rows(screen).get(0).contains("厨房打印机"));
		assertEquals(1, backOffice.list("printer_info").size());
		assertEquals(1, Pad.count("printer_info"));
	}

	@Test
	public void testPrintsASampleSlip() throws Exception {
		PrintSettingActivity screen = printSettings(Pad.connect(backOffice, "S001"));
		row(screen, 0).findViewById(R.id.print_setting_item_test_print_btn).performClick();
		String slip = printer.awaitJobs(1, 5000).get(0);
		assertTrue(slip, slip.contains("示范饭庄\r\n") && slip.contains("台号：    1-1号桌") && slip.contains("蒜泥白肉"));
	}

	@Test
	public void routesDishesAndTablesToAPrinter() {
		PrintSettingActivity screen = printSettings(Pad.connect(backOffice, "S001"));
		row(screen, 1).findViewById(R.id.print_setting_item_related_setting_btn).performClick();
		PrintRelatedSettingActivity related = Pad.next(screen, PrintRelatedSettingActivity.class);
		pick(related, R.id.print_related_setting_dish_category_ll, "酒水");
		tickRow(related, R.id.print_related_setting_dish_list, "可乐(");
		Pad.click(related, R.id.print_related_setting_area_btn);
		pick(related, R.id.print_related_setting_area_category_ll, "包间");
		tickRow(related, R.id.print_related_setting_table_list, "牡丹厅(");
		Pad.click(related, R.id.print_related_setting_sure_btn);
		Pad.await(related::isFinishing, 10000);
		List<String> routes = new ArrayList<String>();
		for (int i = 0; i < backOffice.list("printer_relationt_map").size(); i++) {
			JsonObject r = backOffice.list("printer_relationt_map").get(i).getAsJsonObject();
			if (r.get("print_id").getAsLong() == 2) {
				routes.add(r.get("relationt_type") + ":" + r.get("item_id") + ":" + r.get("parent_id"));
			}
		}
		assertEquals("[0:1007:3, 1:201:21]", routes.toString());
		assertEquals(backOffice.list("printer_relationt_map").size(), Pad.count("printer_relationt_map"));
	}

	// ------------------------------------------------------------------ the tickets the other jobs print

	@Test
	public void placingAnOrderPrintsTheKitchenTicket() throws Exception {
		Pad.connect(backOffice, "S001");
		OrderActivity cart = cart("waiter", "123456", "A01", "宫保鸡丁", "水煮鱼");
		place(cart, R.id.order_type_forthwith_rb);
		String ticket = ticket("台号： A01", "宫保鸡丁\t1.0份\t\r\n水煮鱼\t1.0份");
		assertTrue(ticket, ticket.contains("示范饭庄\r\n") && !ticket.contains("(叫起)"));
	}

	@Test
	public void rushingTheOrderPrintsARushSlip() throws Exception {
		Pad.connect(backOffice, "S001");
		OrderActivity order = cart("waiter", "123456", "A01", "宫保鸡丁", "水煮鱼");
		place(order, R.id.order_type_forthwith_rb);
		Pad.await(() -> ordered(order).size() == 2, 10000);
		Pad.click(order, R.id.forthwith_button);
		ticket("催菜请求\r\n", "台号：A01\r\n菜名：(全部未上菜品)\t份数：2\r\n单号：" + SystemParam.currentOrderId + "\r\n");
	}

	@Test
	public void servingHeldDishesNowPrintsAServeNowSlip() throws Exception {
		Pad.connect(backOffice, "S001");
		OrderActivity order = cart("waiter", "123456", "A01", "宫保鸡丁", "水煮鱼");
		place(order, R.id.order_type_delay_rb);
		Pad.await(() -> ordered(order).size() == 2, 10000);
		ticket("台号： A01", "(叫起)", "宫保鸡丁\t1.0份\t\r\n水煮鱼\t1.0份");
		Pad.click(order, R.id.forthwith_button);
		ticket("即起请求\r\n", "台号：A01\r\n菜名：(全部叫起菜品)\t份数：2\r\n单号：" + SystemParam.currentOrderId + "\r\n");
	}

	@Test
	public void returningADishPrintsAReturnSlip() throws Exception {
		Pad.connect(backOffice, "S001");
		OrderActivity order = cart("waiter", "123456", "A01", "宫保鸡丁", "水煮鱼");
		place(order, R.id.order_type_forthwith_rb);
		Pad.await(() -> ordered(order).size() == 2, 10000);
		ordered(order).get(1).findViewById(R.id.ordered_item_back_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退菜吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ticket("退菜请求\r\n", "台号：A01\r\n菜名：水煮鱼\t份数：1\r\n单号：" + SystemParam.currentOrderId + "\r\n");
	}

	@Test
	public void settlingPrintsTheReceipt() throws Exception {
		route(2, 1001, 1002);
		PreparePayActivity till = till("A01", "宫保鸡丁", "水煮鱼");
		Pad.click(till, R.id.preparepay_pay_sure_btn);
		PayTypeByNoMemberActivity pay = Pad.next(till, PayTypeByNoMemberActivity.class);
		Pad.click(pay, R.id.paytype_by_nomember_print_cashier_order_tv);
		Pad.click(pay, R.id.paytype_by_nomember_ok_btn);
		String receipt = ticket("收银单\r\n台号： A01\r\n", "宫保鸡丁\t1.0份\t38.00\t 38.00\r\n水煮鱼\t1.0份\t68.00\t 68.00\r\n");
		assertTrue(receipt, receipt.contains("消费总计：\t106.00\r\n") && receipt.contains("应收:\t106.00\r\n")
				&& receipt.contains("实收： \t106.00\r\n") && receipt.contains("欢迎再次光临！"));
		assertTrue(receipt, !receipt.contains("服务费") && !receipt.contains("抵用券") && !receipt.contains("调整金额"));
	}

	@Test
	public void theCashierReprintsTheSettleCustomerAndKitchenCopies() throws Exception {
		route(2, 1001, 1002);
		route(addPrinter("客户打印机", 2, "ehd22"), 1001, 1002);
		PreparePayActivity till = till("A01", "宫保鸡丁", "水煮鱼");
		Pad.click(till, R.id.preparepay_settle_printer_ll);
		String settle = ticket("收银单\r\n台号： A01", "宫保鸡丁");
		Pad.click(till, R.id.preparepay_client_printer_ll);
		String customer = ticket("客户单\r\n台号： A01", "宫保鸡丁");
		printer.clear();
		Pad.click(till, R.id.preparepay_kitchen_printer_ll);
		String kitchen = ticket("台号： A01", "宫保鸡丁\t1.0份\t\r\n水煮鱼\t1.0份");
		String narrow = "\r\n" + "-".repeat(32) + "\r\n", wide = "\r\n" + "-".repeat(46) + "\r\n";
		assertTrue(settle, settle.contains("消费总计：") && settle.contains(narrow) && !settle.contains(wide));
		assertTrue(customer, customer.contains("总计：106.00元") && customer.contains(wide));
		assertTrue(kitchen, !kitchen.contains("收银单") && !kitchen.contains("客户单"));
	}

	@Test
	public void takingAQueueNumberPrintsTheQueueTicket() throws Exception {
		SetActivity set = Pad.connect(backOffice, "S001");
		set.findViewById(R.id.setting_queue_model).performClick();
		Pad.type(set, R.id.setting_user_et, "waiter");
		Pad.type(set, R.id.setting_pwd_et, "123456");
		Pad.click(set, R.id.setting_ok_btn);
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_intodish_tv);
		QueueActivity queue = Pad.next(home, QueueActivity.class);
		Pad.await(() -> ((ViewGroup) queue.findViewById(R.id.queue_table_ll)).getChildCount() == 3, 10000);
		Pad.click(queue, R.id.queue_get_number_btn);
		QueueGetNumberActivity take = Pad.next(queue, QueueGetNumberActivity.class);
		View people = take.findViewById(R.id.queue_get_number_people_et);
		long t = SystemClock.uptimeMillis();
		people.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		people.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Pad.click(take, R.id.queue_right_key3);
		Pad.click(take, R.id.queue_get_number_getnum_btn);
		String ticket = ticket("您排在A1号\r\n");
		assertTrue(ticket, ticket.contains("示范饭庄\r\n") && ticket.contains("您等候的是：A人桌\r\n")
				&& ticket.contains("听到叫号请到迎宾台，过号请重新取号"));
	}

	// ------------------------------------------------------------------ the rules printing rests on

	@Test
	public void eachKitchenPrinterGetsTheDishesRoutedToItOnItsPaperWidth() throws Exception {
		route(addPrinter("吧台打印机", 0, "ehd21"), 1007);
		Pad.connect(backOffice, "S001");
		place(cart("waiter", "123456", "A01", "宫保鸡丁", "可乐"), R.id.order_type_forthwith_rb);
		String[] tickets = ticket("宫保鸡丁\t1.0份", "可乐\t1.0瓶").split("\u001b@");
		assertEquals(3, tickets.length);
		assertTrue(tickets[1], tickets[1].contains("台号： A01\u001bD\u0016\u0000\t时间：") && tickets[1].contains("宫保鸡丁")
				&& tickets[1].contains("可乐"));
		assertTrue(tickets[2], tickets[2].contains("台号： A01\r\n时间：") && !tickets[2].contains("宫保鸡丁")
				&& tickets[2].contains("可乐"));
	}

	@Test
	public void thePadPrintsNothingWhenTheStoreIsNotACloudStore() throws Exception {
		Pad.leave(backOffice);
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backoffice/seed.json")), "UTF-8"))
				.getAsJsonObject();
		seed.getAsJsonObject("settings").addProperty("version_type", "local");
		Path file = Files.createTempFile("seed", ".json");
		Files.write(file, seed.toString().getBytes("UTF-8"));
		backOffice = BackOffice.start(0, 0, file);
		Pad.connect(backOffice, "S001");
		assertFalse(SystemParam.isForefgroundPrint);
		OrderActivity order = cart("waiter", "123456", "A02", "可乐", "啤酒");
		place(order, R.id.order_type_forthwith_rb);
		Pad.await(() -> ordered(order).size() == 2, 10000);
		sleep(1000);
		assertFalse(printer.jobs().toString(), printer.jobs().toString().contains("可乐\t1.0瓶\t\r\n啤酒"));
	}

	// ------------------------------------------------------------------ helpers

	/** Another pad (the store's admin) adds a network printer at 127.0.0.1 at the back office; returns its id. */
	private long addPrinter(String alias, int printType, String paper) throws Exception {
		JsonObject p = backOffice.list("printer_info").get(0).getAsJsonObject();
		p.addProperty("id", 0);
		p.addProperty("printaliases", alias);
		p.addProperty("print_type", printType);
		p.getAsJsonObject("size_type").addProperty("sys_id", paper);
		try (PadClient admin = new PadClient(backOffice.getSocketPort())) {
			return admin.request(188, PadClient.query("00:00:00:00:00:09", 9), p, 5000).getAsJsonObject("datas_json").get("id").getAsLong();
		}
	}

	/** Another pad (the store's admin) routes the dishes to the printer at the back office, before this pad synchronises. */
	private void route(long printer, long... dishes) throws Exception {
		JsonArray routes = new JsonArray();
		for (long dish : dishes) {
			JsonObject r = new JsonObject();
			r.addProperty("print_id", printer);
			r.addProperty("item_id", dish);
			r.addProperty("parent_id", 11);
			r.addProperty("relationt_type", 0);
			routes.add(r);
		}
		try (PadClient admin = new PadClient(backOffice.getSocketPort())) {
			admin.request(190, PadClient.query("00:00:00:00:00:09", 9), routes, 5000);
		}
	}

	/** Connects as a cashier pad, places the dishes at the table and opens its till (J36 pay button). */
	private PreparePayActivity till(String table, String... dishes) {
		SetActivity set = Pad.connect(backOffice, "S001");
		((RadioButton) set.findViewById(R.id.setting_radio_cashier)).setChecked(true);
		Pad.type(set, R.id.setting_user_et, "cashier");
		Pad.type(set, R.id.setting_pwd_et, "888888");
		Pad.click(set, R.id.setting_ok_btn);
		place(cart("cashier", "888888", table, dishes), R.id.order_type_forthwith_rb);
		Pad.await(() -> Pad.count("dish where status = 1") == dishes.length, 10000);
		DistrictActivity district = Robolectric.setupActivity(DistrictActivity.class);
		TableManageActivity manage = Pad.next(tap(district, table), TableManageActivity.class);
		Pad.click(manage, R.id.table_pay_btn);
		return awaitNext(manage, PreparePayActivity.class);
	}

	private static DistrictActivity tap(DistrictActivity district, String table) {
		GridView tables = (GridView) district.findViewById(R.id.dining_gv);
		Pad.await(() -> tables.getAdapter() != null && tables.getAdapter().getCount() > 0, 10000);
		int position = 0;
		while (!table.equals(((Dining_Table_Info) tables.getAdapter().getItem(position)).getName())) {
			position++;
		}
		tables.performItemClick(null, position, 0);
		return district;
	}

	/** The first ticket the printer received that holds all the parts (other pads' tickets may come in too). */
	private String ticket(String... parts) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			Pad.await(() -> true, 0);
			for (String job : printer.jobs()) {
				boolean all = true;
				for (String part : parts) {
					all &= job.contains(part);
				}
				if (all) {
					return job;
				}
			}
			assertTrue("no ticket with " + java.util.Arrays.toString(parts) + " in " + printer.jobs(), System.currentTimeMillis() < end);
			sleep(50);
		}
	}

	/** The rows of the placed-dishes list of the order screen. */
	private static List<View> ordered(OrderActivity order) {
		ListView list = (ListView) order.findViewById(R.id.ordered_lv);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	private static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
		Pad.await(() -> shadowOf(from).peekNextStartedActivity() != null, 20000);
		return Pad.next(from, expected);
	}

	/** Logs in, opens the named table for two, orders one of each dish and goes to the cart. */
	private static OrderActivity cart(String account, String password, String table, String... dishes) {
		DistrictActivity district = tap(awaitNext(Pad.login(account, password), DistrictActivity.class), table);
		OpenTableActivity open = Pad.next(district, OpenTableActivity.class);
		Pad.type(open, R.id.open_table_count_et, "2");
		Pad.click(open, R.id.login_ok_btn);
		DishListActivity menu = awaitNext(open, DishListActivity.class);
		Pad.await(() -> SystemParam.currentOrderId != 0, 10000);
		ListView list = (ListView) menu.findViewById(R.id.dish_lv);
		for (String dish : dishes) {
			int before = Integer.parseInt(((TextView) menu.findViewById(R.id.dish_order_img)).getText().toString());
			Pad.await(() -> SystemParam.btnEnabled, 10000);
			sleep(600);
			Pad.type(menu, R.id.dish_search_et, dish);
			Pad.click(menu, R.id.dish_search_btn);
			Pad.await(() -> list.getAdapter().getCount() == 1, 5000);
			View row = list.getAdapter().getView(0, null, list);
			assertEquals(dish, ((TextView) row.findViewById(R.id.dish_item_name_tv)).getText().toString());
			assertTrue(row.findViewById(R.id.dish_item_dish_btn).performClick());
			Pad.await(() -> Integer.parseInt(((TextView) menu.findViewById(R.id.dish_order_img)).getText().toString()) == before + 1,
					10000);
		}
		Pad.click(menu, R.id.dish_bottom_item_order_rlayout_total);
		return Pad.next(menu, OrderActivity.class);
	}

	/** Places the whole cart with the chosen kind of sending (立即送单 …). */
	private static void place(OrderActivity cart, int kind) {
		Pad.click(cart, R.id.order_palceall_btn);
		IntentForResult started = shadowOf(cart).getNextStartedActivityForResult();
		shadowOf(cart).getNextStartedActivity();
		OrderTypeActivity type = Robolectric.buildActivity(OrderTypeActivity.class, started.intent).setup().get();
		type.findViewById(kind).performClick();
		Pad.click(type, R.id.order_type_save_btn);
		shadowOf(cart).receiveResult(started.intent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Clicks the category or area button with that name. */
	private static void pick(Activity screen, int rowId, String name) {
		LinearLayout row = (LinearLayout) screen.findViewById(rowId);
		for (int i = 0; i < row.getChildCount(); i++) {
			if (texts(row.getChildAt(i)).equals(name + " ")) {
				row.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no button " + name);
	}

	/** Ticks the check box of the row whose label starts with the text. */
	private static void tickRow(Activity screen, int listId, String label) {
		ListView list = (ListView) screen.findViewById(listId);
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).startsWith(label)) {
				list.getChildAt(i).findViewById(R.id.print_related_setting_dish_check_btn).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + label);
	}

	private static String fields(JsonObject p) {
		String[] keys = { "printaliases", "printname", "printarea", "type_id", "print_type", "printrows", "is_print_orderid",
				"is_print_qrcode", "isFontMax" };
		StringBuilder s = new StringBuilder();
		for (String key : keys) {
			s.append(p.get(key).getAsString()).append('|');
		}
		return s + p.getAsJsonObject("size_type").get("sys_id").getAsString();
	}

	/** Taps a check box (it has no click listener of its own). */
	private static void tick(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	private static void select(Activity screen, int id, int position) {
		((Spinner) screen.findViewById(id)).setSelection(position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Settings → 打印设置. */
	private static PrintSettingActivity printSettings(SetActivity set) {
		Pad.click(set, R.id.setting_print_setting_btn);
		return Pad.next(set, PrintSettingActivity.class);
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.print_setting_list);
	}

	private static View row(Activity screen, int i) {
		shadowOf(list(screen)).populateItems();
		return list(screen).getChildAt(i);
	}

	/** The rows of the printer list: number, address, alias, status, kind, role, area. */
	private static List<String> rows(Activity screen) {
		ListAdapter adapter = list(screen).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(texts(adapter.getView(i, null, list(screen))));
		}
		return rows;
	}

	private static String texts(View view) {
		if (view instanceof TextView && !(view instanceof CheckBox) && !(view instanceof android.widget.Button)) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder s = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				s.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return s.toString();
	}
}

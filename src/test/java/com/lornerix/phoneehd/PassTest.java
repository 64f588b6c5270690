/*
 * Robolectric tests that drive the pad in pass mode (划菜) against a back office started fresh for
 * each test. Before each test, a separate PadClient opens table 101 and orders three dishes on it,
 * so the pass has something to cross off. Each test goes through Settings and login in the app's
 * own screens, taps tables and rows, and then checks two things: what the lists show, and the dish
 * statuses the back office holds, read through statuses(). Replies arrive on the socket's thread,
 * so every check that depends on one goes through Pad.await, and @After calls Pad.leave so that
 * connections do not outlive the test.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.lornerix.phoneehd.activity.CrossDishActivity;
import com.lornerix.phoneehd.activity.CrossPackageActivity;
import com.lornerix.phoneehd.activity.DistrictActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.SelectTableActivity;
import com.lornerix.phoneehd.activity.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backoffice.BackOffice;
import backoffice.PadClient;

/** J71, J71b: the pass (padType 4) crosses off the served dishes of a table. */
@RunWith(RobolectricTestRunner.class)
public class PassTest {
	private BackOffice backOffice;

	@Before
	public void start() throws Exception {
		// Both ports are passed as 0; Pad.connect later types the ports the back office reports
		// into Settings.
		backOffice = BackOffice.start(0, 0);
		// a waiter's pad opened A01 and placed the order the pass works from
		try (PadClient waiter = new PadClient(backOffice.getSocketPort())) {
			// Request 109 opens table 101 for two people; the datas_json of its reply carries the
			// orderid that request 106 needs.
			JsonObject row = waiter.request(109, PadClient.query("waiter-pad", 90, "tableid", "101", "status", "1",
					"peoplecount", "2", "padtype", "1", "account", "waiter"), null, 5000).getAsJsonObject("datas_json");
			JsonArray order = new JsonArray();
			// One of each dish, in this order; the pass later lists them as 宫保鸡丁, 水煮鱼, 双人套餐, and
			// the third is the package row the last test opens.
			for (long dish : new long[] { 1001, 1002, 1101 }) {
				JsonObject d = new JsonObject();
				d.addProperty("dish_detailid", dish);
				d.addProperty("count", 1);
				order.add(d);
			}
			// The order goes as a JSON string body for the orderid from the 109 reply;
			// try-with-resources closes this connection before the pad under test connects.
			waiter.request(106, PadClient.query("waiter-pad", 90, "tableid", "101", "orderid", row.get("orderid").getAsString()),
					order.toString(), 5000);
		}
	}

	@After
	public void stop() {
		// Pad.leave stops the app's socket singletons and the back office, then joins the reader
		// threads.
		Pad.leave(backOffice);
	}

	@Test
	public void crossesOffAndRestoresServedDishes() {
		DistrictActivity tables = passLogin();
		tapTable(tables, "A02");
		// A02 was not opened in start(), so tapping it only shows this toast and starts no screen.
		assertEquals("此桌台无法划菜", Pad.toast());
		tapTable(tables, "A01");
		// The pass screen is started only once the back office answers, hence the wait instead of
		// Pad.next.
		CrossDishActivity pass = awaitNext(tables, CrossDishActivity.class);
		assertEquals("A01", text(pass, R.id.title_back_btn));
		assertEquals(Arrays.asList("宫保鸡丁", "水煮鱼", "双人套餐"), names(pass, R.id.cross_dish_cross_lv));
		assertEquals("3", text(pass, R.id.cross_dish_crossdish_tv));

		// OK without the 划菜 choice only closes the popup
		row(pass, R.id.cross_dish_cross_lv, 0).findViewById(R.id.cross_dish_item_cross_btn).performClick();
		View ask = popup();
		ask.findViewById(R.id.rid_dish_sure_bt).performClick();
		assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// After the bare OK, every status is still 1, so nothing was sent as a crossing.
		assertEquals(Arrays.asList("宫保鸡丁:1", "水煮鱼:1", "双人套餐:1"), statuses());
		cross(pass, 0);
		// The first crossing removes row 0, so the same position now holds 水煮鱼; crossing it leaves
		// only the package row.
		cross(pass, 0);
		Pad.await(() -> names(pass, R.id.cross_dish_cross_lv).equals(Arrays.asList("双人套餐")), 10000);
		assertEquals("2", text(pass, R.id.cross_dish_crosseddish_tv));
		// A crossed dish has status 7 at the back office; the package line keeps 1.
		assertEquals(Arrays.asList("宫保鸡丁:7", "水煮鱼:7", "双人套餐:1"), statuses());

		Pad.click(pass, R.id.cross_dish_crosseddish_btn);
		assertEquals(Arrays.asList("宫保鸡丁", "水煮鱼"), names(pass, R.id.cross_dish_crossed_lv));
		// Row 1 of the crossed list is 水煮鱼, the dish being restored.
		row(pass, R.id.cross_dish_crossed_lv, 1).findViewById(R.id.crossed_dish_item_con_cross_btn).performClick();
		View popup = popup();
		((RadioButton) popup.findViewById(R.id.cancel_rid_dish_radio_rid)).performClick();
		// Choosing restore reveals the staff account fields the restore needs.
		assertEquals(View.VISIBLE, popup.findViewById(R.id.cancel_rid_dish_ll_user).getVisibility());
		((EditText) popup.findViewById(R.id.cancel_rid_dish_et_user)).setText("waiter");
		((EditText) popup.findViewById(R.id.cancel_rid_dish_et_password)).setText("bad");
		popup.findViewById(R.id.cancel_rid_dish_sure_bt).performClick();
		// A wrong password shows this toast and leaves the popup open, so the same popup is used
		// again below.
		assertEquals("登陆失败", Pad.toast());
		((EditText) popup.findViewById(R.id.cancel_rid_dish_et_password)).setText("123456");
		popup.findViewById(R.id.cancel_rid_dish_sure_bt).performClick();
		// Index 1 of statuses() is 水煮鱼; the restore sets it back from 7 to 1.
		Pad.await(() -> statuses().get(1).equals("水煮鱼:1"), 10000);
		Pad.await(() -> names(pass, R.id.cross_dish_crossed_lv).equals(Arrays.asList("宫保鸡丁")), 10000);
		assertEquals("1", text(pass, R.id.cross_dish_crosseddish_tv));
		Pad.click(pass, R.id.cross_dish_crossdish_btn);
		// The restored dish comes back ahead of the package row.
		assertEquals(Arrays.asList("水煮鱼", "双人套餐"), names(pass, R.id.cross_dish_cross_lv));
	}

	@Test
	public void aCancelledChoiceDoesNotCrossTheNextDish() {
		DistrictActivity tables = passLogin();
		tapTable(tables, "A01");
		CrossDishActivity pass = awaitNext(tables, CrossDishActivity.class);
		// 划菜 chosen for the first dish, then 取消
		row(pass, R.id.cross_dish_cross_lv, 0).findViewById(R.id.cross_dish_item_cross_btn).performClick();
		View first = popup();
		((RadioButton) first.findViewById(R.id.rid_dish_radio_rid)).performClick();
		first.findViewById(R.id.rid_dish_cancel_bt).performClick();
		// OK on the second dish without a choice
		row(pass, R.id.cross_dish_cross_lv, 1).findViewById(R.id.cross_dish_item_cross_btn).performClick();
		popup().findViewById(R.id.rid_dish_sure_bt).performClick();
		assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// a real crossing after it: its answer comes after anything the OK sent
		cross(pass, 0);
		// Only the first dish is 7; 水煮鱼 staying at 1 shows that the bare OK on it crossed nothing.
		assertEquals(Arrays.asList("宫保鸡丁:7", "水煮鱼:1", "双人套餐:1"), statuses());
		Pad.await(() -> names(pass, R.id.cross_dish_cross_lv).equals(Arrays.asList("水煮鱼", "双人套餐")), 10000);
	}


	@Test
	public void switchesToAnotherDiningTable() throws Exception {
		try (PadClient waiter = new PadClient(backOffice.getSocketPort())) {
			// Table 102 is opened with no order.
			waiter.request(109, PadClient.query("waiter-pad", 90, "tableid", "102", "status", "1", "peoplecount", "2"), null, 5000);
		}
		IndexActivity home = passMode();
		Pad.click(home, R.id.index_intodish_tv);
		CrossDishActivity pass = Pad.next(home, CrossDishActivity.class);
		// Entered from home with no table chosen, the title reads 返回 and the list is empty.
		assertEquals("返回", text(pass, R.id.title_back_btn));
		assertEquals(0, ((ListView) pass.findViewById(R.id.cross_dish_cross_lv)).getAdapter().getCount());
		Pad.click(pass, R.id.cross_dish_select_table_btn);
		SelectTableActivity select = Pad.next(pass, SelectTableActivity.class);
		ListView tables = select.findViewById(R.id.change_table_lv);
		Pad.await(() -> tables.getAdapter() != null, 10000);
		// Only A01 is offered, even though 102 was opened too.
		assertEquals(1, tables.getAdapter().getCount());
		assertEquals("A01", ((Dining_Table_Info) tables.getAdapter().getItem(0)).getName());
		Pad.click(select, R.id.change_ok_btn);
		assertEquals("请先选择目标桌台", Pad.toast());
		tables.performItemClick(tables.getAdapter().getView(0, null, tables), 0, 0);
		assertEquals("目标桌台:A01", text(select, R.id.change_title_tv));
		Pad.click(select, R.id.change_ok_btn);
		Pad.await(select::isFinishing, 10000);
		// Robolectric does not deliver the result of a finished activity by itself, so it is
		// handed to the pass screen here.
		shadowOf(pass).receiveResult(shadowOf(pass).getNextStartedActivityForResult().intent, shadowOf(select).getResultCode(),
				shadowOf(select).getResultIntent());
		assertEquals("A01", text(pass, R.id.title_back_btn));
		assertEquals(Arrays.asList("宫保鸡丁", "水煮鱼", "双人套餐"), names(pass, R.id.cross_dish_cross_lv));

		// a package row opens its dishes (view only)
		row(pass, R.id.cross_dish_cross_lv, 2).findViewById(R.id.cross_dish_item_dishname_tv).performClick();
		CrossPackageActivity pack = Pad.next(pass, CrossPackageActivity.class);
		assertEquals("双人套餐", text(pack, R.id.package_name));
		ListView dishes = pack.findViewById(R.id.package_lv);
		List<String> children = new ArrayList<>();
		for (int i = 0; i < dishes.getAdapter().getCount(); i++) {
			children.add(((TextView) dishes.getAdapter().getView(i, null, dishes).findViewById(R.id.package_dish_name)).getText().toString());
		}
		assertEquals(Arrays.asList("宫保鸡丁", "拍黄瓜", "可乐"), children);
	}

	// ------------------------------------------------------------------ helpers

	/** Settings: pass mode with a staff login; then J7 login to the tables. */
	private DistrictActivity passLogin() {
		passMode();
		// Pad.login returns the login screen, and the login starts the table grid.
		DistrictActivity tables = Pad.next(Pad.login("waiter", "123456"), DistrictActivity.class);
		// The grid fills only after the back office answers, so the wait requires an adapter that
		// has at least one table.
		Pad.await(() -> ((GridView) tables.findViewById(R.id.dining_gv)).getAdapter() != null
				&& ((GridView) tables.findViewById(R.id.dining_gv)).getAdapter().getCount() > 0, 10000);
		return tables;
	}

	/** Settings: pass mode (划菜) with a staff login; returns the home screen. */
	private IndexActivity passMode() {
		// Pass mode needs a synchronised pad, so connect for store S001 comes first.
		SetActivity set = Pad.connect(backOffice, "S001");
		((RadioButton) set.findViewById(R.id.setting_hua_dish_model)).performClick();
		Pad.type(set, R.id.setting_user_et, "waiter");
		Pad.type(set, R.id.setting_pwd_et, "123456");
		Pad.click(set, R.id.setting_ok_btn);
		assertTrue(set.isFinishing());
		// A new home screen is built to check that the mode change took effect.
		IndexActivity home = Pad.home();
		assertEquals("进入划菜", text(home, R.id.index_intodish_tv));
		return home;
	}

	/** The screen an answer from the back office opens. */
	private static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
		// peek does not consume the intent, so Pad.next can still take it and check its class.
		Pad.await(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
		return Pad.next(from, expected);
	}

	private static void tapTable(DistrictActivity tables, String name) {
		GridView grid = tables.findViewById(R.id.dining_gv);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((Dining_Table_Info) grid.getAdapter().getItem(i)).getName())) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				// With a condition that is already true, await only idles the main looper once,
				// letting the tap's work run.
				Pad.await(() -> true, 0);
				return;
			}
		}
		// Reached only when no table in the grid has that name.
		throw new AssertionError("no table " + name);
	}

	/** Cross button of a row, then the popup: the 划菜 choice and OK. */
	private static void cross(CrossDishActivity pass, int position) {
		row(pass, R.id.cross_dish_cross_lv, position).findViewById(R.id.cross_dish_item_cross_btn).performClick();
		View popup = popup();
		((RadioButton) popup.findViewById(R.id.rid_dish_radio_rid)).performClick();
		popup.findViewById(R.id.rid_dish_sure_bt).performClick();
		String before = text(pass, R.id.cross_dish_crosseddish_tv);
		// cross returns only once the crossed counter has changed, so callers can read lists and
		// statuses straight after it.
		Pad.await(() -> !text(pass, R.id.cross_dish_crosseddish_tv).equals(before), 10000);
	}

	private static View popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails when the tap opened no popup, or when the latest popup has already been closed.
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	private static View row(Activity a, int listId, int position) {
		ListView list = a.findViewById(listId);
		// A null convertView makes the adapter build a fresh row for that position each call, so
		// clicks on it reach that row's listeners.
		return list.getAdapter().getView(position, null, list);
	}

	/** Dish names as the list shows them. */
	private static List<String> names(Activity a, int listId) {
		ListView list = a.findViewById(listId);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The two lists use different row layouts, so the id of the name view depends on which
			// list is read.
			TextView name = row.findViewById(listId == R.id.cross_dish_cross_lv ? R.id.cross_dish_item_dishname_tv
					: R.id.crossed_dish_item_dishname_tv);
			out.add(name.getText().toString());
		}
		return out;
	}

	/** The back office's top-level dish lines: name:status. */
	private List<String> statuses() {
		List<String> out = new ArrayList<>();
		for (JsonElement e : backOffice.dishes()) {
			JsonObject d = e.getAsJsonObject();
			// Lines with a nonzero parentid are skipped, which keeps the package's own dishes out,
			// so here the result has three entries.
			if (d.get("parentid").getAsLong() == 0) out.add(d.get("dish_name").getAsString() + ":" + d.get("status").getAsInt());
		}
		return out;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}

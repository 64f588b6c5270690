/*
 * Checks the menu of an opened table. It covers browsing by category, ordering and removing
 * portions, search with and without a table, adding an off-menu dish, dish and package details,
 * display settings, the table's QR code, the demo limit and leaving the menu. Before each test, a
 * back office is started, the SystemParam statics the menu reads are reset, and the pad connects
 * as store S001. The static helpers build on each other: openTable logs in, picks a table by name
 * and waits for an order id, names and row rebind the list's rows to read what is shown, and order
 * waits on the unplaced counter.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornerix.phoneehd.activity.AddNewDishActivity;
import com.lornerix.phoneehd.activity.ChangeDomainNameActivity;
import com.lornerix.phoneehd.activity.DetailActivity;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.DistrictActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.OpenTableActivity;
import com.lornerix.phoneehd.activity.PackageDetailActivity;
import com.lornerix.phoneehd.activity.PrinterInfosActivity;
import com.lornerix.phoneehd.activity.SetActivity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backoffice.BackOffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** J39-J47: the menu of an opened table. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private BackOffice backOffice;

	@Before
	public void startBackOffice() throws Exception {
		backOffice = BackOffice.start(0, 0);
		SystemParam.keyword = SystemParam.parentId = SystemParam.dishId = null; // statics as a fresh process has them
		// tap waits for btnEnabled, so it must start true here or every tap would wait out its
		// full timeout.
		SystemParam.btnEnabled = true;
		SystemParam.i = 2;
		SystemParam.isQuickAddDish = false;
		// Connecting comes last, so the pad syncs with the statics already reset.
		Pad.connect(backOffice, "S001");
	}

	@After
	public void stopBackOffice() {
		Pad.leave(backOffice);
	}

	/** Waits until the activity starts another, then starts that one. */
	static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
		// peekNextStartedActivity leaves the intent in place, so Pad.next can still take it once
		// the wait ends.
		Pad.await(() -> shadowOf(from).peekNextStartedActivity() != null, 20000);
		return Pad.next(from, expected);
	}

	/** Logs in as a waiter, picks the named free table and opens it with "开台点菜". */
	static DishListActivity openTable(String tableName) {
		DistrictActivity district = awaitNext(Pad.login("waiter", "123456"), DistrictActivity.class);
		GridView tables = (GridView) district.findViewById(R.id.dining_gv);
		// The table grid fills later, so the scan below waits until the adapter exists and has at
		// least one table.
		Pad.await(() -> tables.getAdapter() != null && tables.getAdapter().getCount() > 0, 20000);
		int position = 0;
		// The loop has no other stop, so the table name must be in the grid; the first match by
		// getName wins.
		while (!tableName.equals(((com.gartezo.tz.manage.domain.Dining_Table_Info) tables.getAdapter().getItem(position)).getName())) {
			position++;
		}
		// performItemClick is called with a null view; only the position is given.
		tables.performItemClick(null, position, 0);
		OpenTableActivity open = Pad.next(district, OpenTableActivity.class);
		// Types 2 into the count field of the open-table screen, then confirms.
		Pad.type(open, R.id.open_table_count_et, "2");
		Pad.click(open, R.id.login_ok_btn);
		DishListActivity menu = awaitNext(open, DishListActivity.class);
		// The order id is set only after the table is opened; tests use it later, for example in
		// the QR content.
		Pad.await(() -> SystemParam.currentOrderId != 0, 20000);
		return menu;
	}

	/** The names the menu list shows now. */
	static List<String> names(DishListActivity menu) {
		ListView list = (ListView) menu.findViewById(R.id.dish_lv);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView binds a new row each time, so the name reflects the
			// adapter's current data, not a recycled view.
			names.add(text(list.getAdapter().getView(i, null, list), R.id.dish_item_name_tv));
		}
		return names;
	}

	/** The row of the named dish, bound afresh. */
	static View row(DishListActivity menu, String name) {
		ListView list = (ListView) menu.findViewById(R.id.dish_lv);
		// The name must be shown now; names returns the list in adapter order, and its index picks
		// the row to bind.
		return list.getAdapter().getView(names(menu).indexOf(name), null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps a button of a dish row, past the adapter's 500 ms debounce. */
	static void tap(DishListActivity menu, String name, int id) {
		Pad.await(() -> SystemParam.btnEnabled, 20000);
		try {
			// 600 ms is 100 ms past the 500 ms debounce, so two taps in a row are never merged
			// into one.
			Thread.sleep(600);
		} catch (InterruptedException e) {
			// The interrupt is rethrown unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
		// performClick returns true only when a click listener ran, so the assertion also proves
		// the button is wired.
		assertTrue(row(menu, name).findViewById(id).performClick());
	}

	/** Orders one portion from the menu and waits for the stand-in's answer. */
	static void order(DishListActivity menu, String name) {
		// The counter is read before the tap; for example, with 0 pending the wait ends once it
		// reaches 1.
		int before = unplaced(menu);
		tap(menu, name, R.id.dish_item_dish_btn);
		Pad.await(() -> unplaced(menu) > before, 20000);
	}

	/** The menu's "待下单" counter. */
	static int unplaced(DishListActivity menu) {
		// The counter's text must be a plain integer; any other text makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(((TextView) menu.findViewById(R.id.dish_order_img)).getText().toString());
	}

	@Test
	public void browsesTheMenuByCategory() {
		DishListActivity menu = openTable("A01");
		LinearLayout first = (LinearLayout) menu.findViewById(R.id.dish_category1_llayout);
		// The first category row holds four buttons; the label of the first one contains spaces
		// that must match exactly.
		assertEquals(4, first.getChildCount());
		assertEquals("热    菜", ((Button) first.getChildAt(0)).getText().toString());
		assertEquals(Arrays.asList("宫保鸡丁", "水煮鱼", "白灼菜心", "清蒸鲈鱼"), names(menu));
		assertEquals("38.00/份", text(row(menu, "宫保鸡丁"), R.id.dish_item_price_tv));
		// Price text is the price with two decimals and a unit, and dishes sold by weight get an
		// extra weighed marker.
		assertEquals("48.00/斤(称重)", text(row(menu, "清蒸鲈鱼"), R.id.dish_item_price_tv));
		LinearLayout second = (LinearLayout) menu.findViewById(R.id.dish_category2_llayout);
		assertEquals("粤菜", ((Button) second.getChildAt(1)).getText().toString());
		// The second button of the second row narrows the list to two of the four dishes shown
		// before.
		second.getChildAt(1).performClick();
		Pad.await(() -> names(menu).equals(Arrays.asList("白灼菜心", "清蒸鲈鱼")), 5000);
		first.getChildAt(1).performClick();
		Pad.await(() -> names(menu).equals(Arrays.asList("拍黄瓜", "夫妻肺片")), 5000);
		View soldOut = row(menu, "夫妻肺片");
		// A sold-out dish shows 停售 in place of its price, and its order button is disabled.
		assertEquals("停售", text(soldOut, R.id.dish_item_price_tv));
		assertFalse(soldOut.findViewById(R.id.dish_item_dish_btn).isEnabled());
	}

	@Test
	public void ordersAndRemovesUnplacedPortions() {
		DishListActivity menu = openTable("A01");
		order(menu, "宫保鸡丁");
		assertEquals("1", text(row(menu, "宫保鸡丁"), R.id.dish_item_count_tv));
		tap(menu, "宫保鸡丁", R.id.dish_item_add_btn);
		Pad.await(() -> unplaced(menu) == 2, 20000);
		// Two portions at 38.00 give the total 2 × 38.00 = 76.0.
		assertEquals("76.0 元", ((TextView) menu.findViewById(R.id.dish_tv_name_tv)).getText().toString());
		tap(menu, "宫保鸡丁", R.id.dish_item_cut_btn);
		Pad.await(() -> unplaced(menu) == 1, 20000);
		assertEquals("1", text(row(menu, "宫保鸡丁"), R.id.dish_item_count_tv));
		JsonArray cart = backOffice.dishes();
		assertEquals(1, cart.size()); // a fresh line each add (create_type 0); the removal empties one
		assertEquals(1.0, cart.get(0).getAsJsonObject().get("count").getAsDouble(), 0);
		// The pad's local dish table also ends with one row.
		assertEquals(1, Pad.count("dish"));
	}

	/** Types into the search field and taps the search button. */
	static void search(DishListActivity menu, String text) {
		Pad.type(menu, R.id.dish_search_et, text);
		Pad.click(menu, R.id.dish_search_btn);
	}

	@Test
	public void searchesTheMenuWithoutATable() {
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_intodish_tv);
		DishListActivity menu = Pad.next(home, DishListActivity.class);
		// Three failures come first: an empty query shows one toast, and a query with no match
		// shows another.
		search(menu, "");
		Pad.awaitToast("输入不能为空！", 2000);
		search(menu, "xyz");
		Pad.awaitToast("亲,非常抱歉,没有查询到菜品!!!", 2000);
		search(menu, "鱼");
		Pad.await(() -> names(menu).equals(Arrays.asList("水煮鱼", "清蒸鲈鱼")), 2000);
		// The letter query phg finds 拍黄瓜, so search matches more than the Chinese characters of a
		// name.
		search(menu, "phg");
		Pad.await(() -> names(menu).equals(Arrays.asList("拍黄瓜")), 2000);
		tap(menu, "拍黄瓜", R.id.dish_item_dish_btn);
		// Without an opened table, tapping order only shows a toast telling the user to open a
		// table first.
		Pad.awaitToast("请先联系服务员开台,再点菜", 2000);
	}

	@Test
	public void addsAnOffMenuDishWhenTheSearchFindsNone() {
		DishListActivity menu = openTable("A01");
		search(menu, "酸菜鱼");
		// With a table open, a search that finds nothing offers to add a new dish instead of only
		// showing a toast.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲,非常抱歉,没有查询到菜品!!!是否增加新菜品？", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AddNewDishActivity add = awaitNext(menu, AddNewDishActivity.class);
		// The add screen opens with the search text already in its name field.
		assertEquals("酸菜鱼", ((EditText) add.findViewById(R.id.add_new_dish_name_et)).getText().toString());
		Pad.type(add, R.id.add_new_dish_price_et, "58");
		Pad.click(add, R.id.add_new_printer_et);
		// The printer picker is started for a result; the test builds it from the recorded intent
		// and later hands its result back with receiveResult.
		IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
		PrinterInfosActivity printers = Robolectric.buildActivity(PrinterInfosActivity.class, started.intent).setup().get();
		Pad.click(printers, R.id.printer_infos_sure__btn);
		// Confirming with no printer checked is refused with a toast.
		Pad.awaitToast("请先选择打印机", 2000);
		ListView list = (ListView) printers.findViewById(R.id.printer_infos_lv);
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.restore_item_cb)).setChecked(true);
		Pad.click(printers, R.id.printer_infos_sure__btn);
		shadowOf(add).receiveResult(started.intent, shadowOf(printers).getResultCode(), shadowOf(printers).getResultIntent());
		Pad.click(add, R.id.add_new_dish_sure_btn);
		Pad.await(add::isFinishing, 20000);
		JsonArray details = backOffice.list("dish_detail");
		// The new dish is the last entry in the back office's dish list; it must have the typed
		// name and the price 58.
		JsonObject added = details.get(details.size() - 1).getAsJsonObject();
		assertEquals("酸菜鱼", added.get("dish_name").getAsString());
		assertEquals(58.0, added.get("currentprice").getAsDouble(), 0);
		// The pad's local dish table holds the same number of dishes as the back office, new one
		// included.
		assertEquals(details.size(), Pad.count("dish_detail"));
		search(menu, "酸菜");
		Pad.await(() -> names(menu).equals(Arrays.asList("酸菜鱼")), 2000);
		order(menu, "酸菜鱼");
		// Ordering the new dish sends its price of 58 as the line's price.
		assertEquals(58.0, backOffice.dishes().get(0).getAsJsonObject().get("price").getAsDouble(), 0);
	}

	@Test
	public void showsDishAndPackageDetails() {
		DishListActivity menu = openTable("A01");
		assertTrue(row(menu, "宫保鸡丁").findViewById(R.id.dish_item_pic_iv).performClick());
		DetailActivity detail = Pad.next(menu, DetailActivity.class);
		assertEquals("宫保鸡丁", text(detail.getWindow().getDecorView(), R.id.detail_dishname_tv));
		assertEquals("38.00/份", text(detail.getWindow().getDecorView(), R.id.detail_dishprice_tv));
		// The detail screen shows a second price, 35.0￥, beside the menu price of 38.00.
		assertEquals("35.0￥", text(detail.getWindow().getDecorView(), R.id.detail_dish_preprice_tv));
		Pad.click(detail, R.id.detail_dish_btn);
		// Ordering from the detail screen updates its count to 1 and adds one line at the back
		// office.
		Pad.await(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.detail_dish_count_tv)), 20000);
		assertEquals(1, backOffice.dishes().size());
		LinearLayout first = (LinearLayout) menu.findViewById(R.id.dish_category1_llayout);
		// The fourth category button lists only the package.
		first.getChildAt(3).performClick();
		Pad.await(() -> names(menu).equals(Arrays.asList("双人套餐")), 5000);
		assertTrue(row(menu, "双人套餐").findViewById(R.id.dish_item_pic_iv).performClick());
		PackageDetailActivity pack = Pad.next(menu, PackageDetailActivity.class);
		Gallery contents = (Gallery) pack.findViewById(R.id.package_detail_picture);
		// The package gallery holds three items; the name shown is 宫保鸡丁 and the total is 38.0 元.
		assertEquals(3, contents.getAdapter().getCount());
		assertEquals("宫保鸡丁", text(pack.getWindow().getDecorView(), R.id.package_detail_dishname_tv));
		assertEquals("38.0 元", ((TextView) pack.findViewById(R.id.package_detail_total_tv)).getText().toString());
	}

	@Test
	public void movingOnFromASoldOutDishShowsThePriceInItsColour() {
		DishListActivity menu = openTable("A01");
		((LinearLayout) menu.findViewById(R.id.dish_category1_llayout)).getChildAt(1).performClick();
		Pad.await(() -> names(menu).equals(Arrays.asList("拍黄瓜", "夫妻肺片")), 5000);
		assertTrue(row(menu, "夫妻肺片").findViewById(R.id.dish_item_pic_iv).performClick());
		DetailActivity detail = Pad.next(menu, DetailActivity.class);
		TextView price = (TextView) detail.findViewById(R.id.detail_dishprice_tv);
		assertEquals("停售", price.getText().toString());
		// A sold-out dish's price shows 停售 in red.
		assertEquals(Color.RED, price.getCurrentTextColor());
		// a swipe to the right brings the previous dish
		View pictures = detail.findViewById(R.id.cookbook_picture);
		// The swipe goes from x=40 through five moves of 50 px, 20 ms apart, to x=290 at t+120 ms,
		// which is 250 px to the right in 120 ms.
		long t = SystemClock.uptimeMillis();
		pictures.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
		for (int i = 1; i <= 5; i++) {
			pictures.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 40 + i * 50, 100, 0));
		}
		pictures.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 290, 100, 0));
		// Idles the main looper for 2 s, so work posted by the swipe runs before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("拍黄瓜", text(detail.getWindow().getDecorView(), R.id.detail_dishname_tv));
		assertEquals("12.00/份", price.getText().toString());
		// The next dish is on sale, so its price loses the red colour.
		assertTrue(price.getCurrentTextColor() != Color.RED);
	}

	@Test
	public void switchesPicturesQuickAddAndMode() {
		DishListActivity menu = openTable("A01");
		// The settings button opens a popup window, which is read back as the application's latest
		// popup.
		Pad.click(menu, R.id.dish_bottom_item_setting_rlayout);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((RadioButton) popup.findViewById(R.id.dish_setting_nopicture_radio)).setChecked(true);
		((RadioButton) popup.findViewById(R.id.dish_setting_add_radio)).setChecked(true);
		((RadioButton) popup.findViewById(R.id.dish_setting_radio_cashier)).setChecked(true);
		((EditText) popup.findViewById(R.id.dish_setting_et_user)).setText("waiter");
		((EditText) popup.findViewById(R.id.dish_setting_et_password)).setText("123456");
		popup.findViewById(R.id.dish_setting_sure_bt).performClick();
		Pad.awaitToast("登陆失败", 2000); // a waiter may not work the till
		((EditText) popup.findViewById(R.id.dish_setting_et_user)).setText("cashier");
		((EditText) popup.findViewById(R.id.dish_setting_et_password)).setText("888888");
		// Cashier login succeeds, and the popup settings are then applied.
		popup.findViewById(R.id.dish_setting_sure_bt).performClick();
		// The mode is saved as 3 in the padType preferences.
		assertEquals(3, menu.getSharedPreferences("padType", 0).getInt("padType", 0));
		assertEquals(1, SystemParam.i); // names only: the rows show the placeholder picture
		assertEquals(R.drawable.no, shadowOf(((ImageView) row(menu, "宫保鸡丁").findViewById(R.id.dish_item_pic_iv)).getDrawable()).getCreatedFromResId());
		// quick add: picking a suggestion orders one portion at once
		AutoCompleteTextView field = (AutoCompleteTextView) menu.findViewById(R.id.dish_search_et);
		// Calls the field's item listener directly, with a TextView holding 可乐 as the clicked view
		// and a null parent.
		TextView suggestion = new TextView(menu);
		suggestion.setText("可乐");
		field.getOnItemClickListener().onItemClick(null, suggestion, 0, 0);
		Pad.await(() -> unplaced(menu) == 1, 20000);
		// Quick add orders one portion at once, with no tap on the order button.
		assertEquals("可乐", backOffice.dishes().get(0).getAsJsonObject().get("dish_name").getAsString());
	}

	@Test
	public void showsTheTablesQrCode() {
		IndexActivity home = Pad.home();
		View logo = home.findViewById(R.id.index_app_name_iv);
		// Five ACTION_DOWN events on the logo open the domain editor, as HomeTest also shows.
		for (int i = 0; i < 5; i++) {
			logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		}
		ChangeDomainNameActivity domain = Pad.next(home, ChangeDomainNameActivity.class);
		// Points the QR domain at the back office's HTTP port before the table is opened.
		Pad.type(domain, R.id.change_domain_name_et, "http://127.0.0.1:" + backOffice.getHttpPort());
		Pad.click(domain, R.id.change_domain_name_save_btn);
		DishListActivity menu = openTable("A02");
		Pad.click(menu, R.id.dish_qrcode_iv);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ImageView qr = (ImageView) dialog.getWindow().findViewById(R.id.qr_code_dialog_image);
		assertTrue(qr.getDrawable() != null);
		// Table A02 appears as id 102 in the QR content, followed by the current order id.
		assertTrue(SystemParam.httpPostQrcodeContent.contains("table=102&order=" + SystemParam.currentOrderId));
	}

	@Test
	public void demoModeStopsTheFourthPortion() {
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_seting_tv);
		SetActivity set = Pad.next(home, SetActivity.class);
		((RadioButton) set.findViewById(R.id.setting_demo_model)).setChecked(true);
		Pad.type(set, R.id.setting_business_code_et, "S001");
		Pad.click(set, R.id.setting_synchro_btn);
		// Waits up to 30 s until the picture-sync toast has appeared exactly twice.
		Pad.await(() -> java.util.Collections.frequency(Pad.toasts(), "图片同步完成") == 2, 30000);
		DishListActivity menu = openTable("A03");
		order(menu, "宫保鸡丁");
		order(menu, "水煮鱼");
		order(menu, "白灼菜心");
		// Adding a fourth portion is refused with the demo toast; the back office keeps exactly
		// three lines.
		tap(menu, "宫保鸡丁", R.id.dish_item_add_btn);
		Pad.awaitToast("现在是演示模式，您已超出厂家预设的功能限制（每台设备可开3个桌台、每个订单可点3道菜），请联系软件供应商激活正式版本功能", 5000);
		assertEquals(3, backOffice.dishes().size());
	}

	@Test
	public void leavesTheMenu() {
		DishListActivity menu = openTable("A01");
		// Paying before any order is placed is refused with a toast.
		Pad.click(menu, R.id.dish_bottom_item_pay_rlayout);
		Pad.awaitToast("请您先下单", 2000);
		Pad.click(menu, R.id.dish_back_btn);
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出点菜。是否进入桌台管理界面？", shadowOf(leave).getMessage().toString());
		// Confirming leaves for the table screen and finishes the menu.
		leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitNext(menu, DistrictActivity.class);
		assertTrue(menu.isFinishing());
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_intodish_tv);
		// A menu opened from home only to browse asks a different question on back, and confirming
		// returns to the home screen.
		DishListActivity browse = Pad.next(home, DishListActivity.class);
		Pad.click(browse, R.id.dish_back_btn);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出后,您将不能直接进入点菜!", shadowOf(exit).getMessage().toString());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitNext(browse, IndexActivity.class);
	}
}

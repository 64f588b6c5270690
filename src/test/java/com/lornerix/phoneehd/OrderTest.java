/*
 * Exercises the cart of a table opened through MenuTest against a BackOffice: placing everything
 * or one dish, changing quantities, deleting and restoring, returning, rushing, holding, tastes,
 * remarks, crossing off and packages. cart() builds the cart and keeps the menu and the cart's
 * ActivityController in fields, so back() can pause and resume that same cart after a sub-screen.
 * Results are checked on both sides, in the pad's views and in the back office's JSON dish and
 * order rows through countWithStatus and field. Screens started for a result are run by hand
 * through forResult, and row taps go through tap.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.gartezo.tz.manage.domain.Dish;
import com.lornerix.phoneehd.activity.CommentActivity;
import com.lornerix.phoneehd.activity.CommonUseActivity;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.LoginActivity;
import com.lornerix.phoneehd.activity.OrderActivity;
import com.lornerix.phoneehd.activity.OrderTypeActivity;
import com.lornerix.phoneehd.activity.PackageActivity;
import com.lornerix.phoneehd.activity.PackageChangeDishActivity;
import com.lornerix.phoneehd.activity.QuitDishActivity;
import com.lornerix.phoneehd.activity.RecoverOrderActivity;
import com.lornerix.phoneehd.activity.RemarkActivity;
import com.lornerix.phoneehd.activity.SettleActivity;
import com.lornerix.phoneehd.activity.TasteActivity;
import com.lornerix.phoneehd.activity.UpdateDishCountActivity;
import com.lornerix.util.SystemParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import backoffice.BackOffice;
import backoffice.PrinterStandIn;

/** J48-J63: the cart and the placed order of an opened table. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	/**
	 * A new back office per test; Pad.leave stops it afterwards.
	 */
	private BackOffice backOffice;

	@Before
	public void startBackOffice() throws Exception {
		backOffice = BackOffice.start(0, 0);
		SystemParam.keyword = SystemParam.parentId = SystemParam.dishId = null; // statics as a fresh process has them
		// btnEnabled starts true so the first tap does not wait; the other statics are reset as
		// well.
		SystemParam.btnEnabled = true;
		SystemParam.i = 2;
		SystemParam.isQuickAddDish = false;
		// Connects as station S001 before each test.
		Pad.connect(backOffice, "S001");
	}

	@After
	public void stopBackOffice() {
		Pad.leave(backOffice);
	}

	/**
	 * Kept so a test can replace it after returning to the menu from the cart.
	 */
	private DishListActivity menu;
	/**
	 * Held so back() can pause and resume this cart instead of building a new one.
	 */
	private ActivityController<OrderActivity> cartScreen;

	/** Opens the table, orders the dishes from the menu (by category) and goes to the cart. */
	private OrderActivity cart(String... dishes) {
		menu = MenuTest.openTable("A01");
		LinearLayout categories = (LinearLayout) menu.findViewById(R.id.dish_category1_llayout);
		for (String dish : dishes) {
			// Clicks categories from index 0 until the dish appears in the menu; a name given
			// twice is ordered twice.
			for (int i = 0; !MenuTest.names(menu).contains(dish); i++) {
				categories.getChildAt(i).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
			MenuTest.order(menu, dish);
		}
		Pad.click(menu, R.id.dish_bottom_item_order_rlayout_total);
		// Built from the menu's start intent rather than through Pad.next, so the controller is
		// kept for back().
		cartScreen = Robolectric.buildActivity(OrderActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		return cartScreen.get();
	}

	/** Orders the dish, places it at once and returns the cart when its placed list shows it. */
	private OrderActivity placedAtOnce(String dish) {
		OrderActivity cart = cart(dish);
		place(cart, R.id.order_type_forthwith_rb);
		// Waits up to 20 s twice: for one placed portion on the back office, then for the placed
		// list to show that one row with status 1.
		Pad.await(() -> countWithStatus(1) == 1, 20000);
		ListView placed = (ListView) cart.findViewById(R.id.ordered_lv);
		Pad.await(() -> placed.getAdapter().getCount() == 1 && ((Dish) placed.getAdapter().getItem(0)).getStatus() == 1, 20000);
		return cart;
	}

	/** Comes back to the cart from a screen it opened. */
	private OrderActivity back() {
		// Runs the cart through pause and resume again, as when a user returns to it from another
		// screen.
		return cartScreen.pause().resume().get();
	}

	/** A row of the unplaced (or placed) list, bound afresh. */
	private static View row(OrderActivity cart, boolean placed, int position) {
		ListView list = (ListView) cart.findViewById(placed ? R.id.ordered_lv : R.id.order_lv);
		// A null convertView makes getView bind a new row on every call; a row kept across taps
		// keeps its earlier binding.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a view of a row, past the adapters' 500 ms debounce. */
	private static void tap(View row, int id) {
		// Waits up to 20 s for btnEnabled, then sleeps 600 ms to get past the debounce before
		// clicking.
		Pad.await(() -> SystemParam.btnEnabled, 20000);
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			// The interrupt is rethrown unchecked so callers need no throws clause.
			throw new IllegalStateException(e);
		}
		row.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the dialog on screen with its positive button. */
	private static String confirm() {
		// The message is read before the click so the caller can assert on it afterwards.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** Runs the screen the activity started for a result, lets the action act on it, and hands the result back. */
	private static <T extends Activity> void forResult(Activity from, Class<T> type, java.util.function.Consumer<T> action) {
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		// Fails with a message when the previous action started nothing for a result.
		assertTrue("nothing started for a result", started != null);
		// Removes the same start from the plain queue so Pad.next does not return it later.
		shadowOf(from).getNextStartedActivity();
		T screen = Robolectric.buildActivity(type, started.intent).setup().get();
		action.accept(screen);
		// The result is handed back without idling; callers then wait through Pad.await.
		shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Places the whole cart with the chosen kind of sending. */
	private static void place(OrderActivity cart, int kind) {
		// kind is the id of a sending radio button on OrderTypeActivity.
		Pad.click(cart, R.id.order_palceall_btn);
		forResult(cart, OrderTypeActivity.class, type -> {
			type.findViewById(kind).performClick();
			Pad.click(type, R.id.order_type_save_btn);
		});
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Portions with this status on the stand-in (package contents not counted). */
	private int countWithStatus(int status) {
		int n = 0;
		for (JsonElement d : backOffice.dishes()) {
			if (d.getAsJsonObject().get("status").getAsInt() == status && d.getAsJsonObject().get("parentid").getAsLong() == 0) {
				// count minus discards, added to an int through compound assignment, which
				// truncates: count 2 with discards 1 adds 1, and a weight line of 1.5 takes n from
				// 0 to 1.
				n += d.getAsJsonObject().get("count").getAsDouble() - (d.getAsJsonObject().has("discards") ? d.getAsJsonObject().get("discards").getAsDouble() : 0);
			}
		}
		return n;
	}

	/** A field of the stand-in's first dish line with this name. */
	private JsonElement field(String dishName, String key) {
		for (JsonElement d : backOffice.dishes()) {
			if (d.getAsJsonObject().get("dish_name").getAsString().equals(dishName)) {
				return d.getAsJsonObject().get(key);
			}
		}
		return null;
	}

	@Test
	public void placesTheWholeCart() throws Exception {
		OrderActivity cart = cart("宫保鸡丁", "水煮鱼");
		assertEquals("数 量 : 2份", text(cart, R.id.order_dishcount_tv));
		// Two portions totalling 106.0.
		assertEquals("总计 : 106.0 元", text(cart, R.id.order_total_tv));
		// Started before placing so it can take the kitchen print job; the finally block stops it
		// even when an assertion fails.
		PrinterStandIn kitchen = PrinterStandIn.start();
		try {
			place(cart, R.id.order_type_forthwith_rb);
			Pad.await(() -> countWithStatus(1) == 2, 20000);
			Pad.await(() -> "2".equals(text(cart, R.id.tv_ordereddish_count)), 20000);
			// Nothing is left unplaced after placing the whole cart.
			assertEquals("0", text(cart, R.id.tv_unorderdish_count));
			assertEquals("总计 : 106.0 元", text(cart, R.id.ordered_total_tv));
			assertTrue(String.join("", kitchen.awaitJobs(1, 20000)).contains("宫保鸡丁"));
		} finally {
			kitchen.stop();
		}
	}

	@Test
	public void refusesAnEmptyCartAndAnUnweighedDish() {
		OrderActivity cart = cart();
		Pad.click(cart, R.id.order_palceall_btn);
		Pad.awaitToast("亲,购物车是空的,请您先点菜", 2000);
		// Keeps ordering by going back to the menu from the empty cart.
		cart.findViewById(R.id.order_keepdish_btn).performClick();
		menu = Pad.next(cart, DishListActivity.class);
		MenuTest.order(menu, "清蒸鲈鱼");
		Pad.click(menu, R.id.dish_bottom_item_order_rlayout_total);
		cartScreen = Robolectric.buildActivity(OrderActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		cart = cartScreen.get();
		Pad.click(cart, R.id.order_palceall_btn);
		// This dish needs a weight, so placing is refused until it has one.
		Pad.awaitToast("有菜品未称重,请先联系服务员称重,谢谢", 2000);
		// J53: the waiter weighs it
		tap(row(cart, false, 0), R.id.order_item_count_tv);
		UpdateDishCountActivity weigh = Pad.next(cart, UpdateDishCountActivity.class);
		Pad.click(weigh, R.id.update_count_save_btn);
		Pad.awaitToast("请输入修改数量", 2000);
		Pad.type(weigh, R.id.update_count_et, "1.5");
		Pad.click(weigh, R.id.update_count_save_btn);
		// The weight reaches the back office as 1.5; after back() the row shows it and the total
		// is 72.0.
		Pad.await(() -> field("清蒸鲈鱼", "weight").getAsDouble() == 1.5, 20000);
		OrderActivity weighed = back();
		assertEquals("1.5斤", ((TextView) row(weighed, false, 0).findViewById(R.id.order_item_count_tv)).getText().toString());
		assertEquals("总计 : 72.0 元", text(weighed, R.id.order_total_tv));
		place(weighed, R.id.order_type_forthwith_rb);
		Pad.await(() -> countWithStatus(1) == 1, 20000);
	}

	@Test
	public void changesAnUnplacedQuantity() {
		OrderActivity cart = cart("啤酒");
		// Adding raises the line to 2 on both sides and cutting brings it back to 1.
		tap(row(cart, false, 0), R.id.order_item_add_btn);
		Pad.await(() -> "数 量 : 2份".equals(text(cart, R.id.order_dishcount_tv)), 20000);
		assertEquals(2.0, field("啤酒", "count").getAsDouble(), 0);
		tap(row(cart, false, 0), R.id.order_item_cut_btn);
		Pad.await(() -> "数 量 : 1份".equals(text(cart, R.id.order_dishcount_tv)), 20000);
		assertEquals(1.0, field("啤酒", "count").getAsDouble(), 0);
		tap(row(cart, false, 0), R.id.order_item_cut_btn);
		// Cutting at 1 leaves no unplaced portion; the line moves to status 3 instead of being
		// removed.
		Pad.await(() -> countWithStatus(0) == 0 && countWithStatus(3) == 1, 20000);
		Pad.await(() -> "数 量 : 0份".equals(text(cart, R.id.order_dishcount_tv)), 20000);
	}

	@Test
	public void deletesUnplacedDishes() {
		OrderActivity cart = cart("宫保鸡丁", "水煮鱼", "拍黄瓜");
		// The first of three rows is deleted after confirming, which leaves two unplaced portions.
		tap(row(cart, false, 0), R.id.order_item_delete_btn);
		assertEquals("确定要删除所选菜品吗？", confirm());
		Pad.await(() -> countWithStatus(0) == 2, 20000);
		Pad.await(() -> "数 量 : 2份".equals(text(cart, R.id.order_dishcount_tv)), 20000);
		Pad.click(cart, R.id.order_deletall_btn);
		assertEquals("确定要删除吗？", confirm());
		// Delete-all moves all three portions to status 3; a second delete-all finds the cart
		// empty.
		Pad.await(() -> countWithStatus(0) == 0 && countWithStatus(3) == 3, 20000);
		Pad.await(() -> "数 量 : 0份".equals(text(cart, R.id.order_dishcount_tv)), 20000);
		Pad.click(cart, R.id.order_deletall_btn);
		Pad.awaitToast("亲,购物车是空的,请您先点菜", 2000);
	}

	@Test
	public void refusesToRemovePlacedOrPackageDishesFromTheMenu() {
		OrderActivity cart = cart("宫保鸡丁");
		place(cart, R.id.order_type_forthwith_rb);
		Pad.await(() -> countWithStatus(1) == 1, 20000);
		cart.findViewById(R.id.order_keepdish_btn).performClick();
		menu = Pad.next(cart, DishListActivity.class);
		// Cutting a placed dish from the menu is refused with a toast.
		MenuTest.tap(menu, "宫保鸡丁", R.id.dish_item_cut_btn);
		Pad.awaitToast("此菜已下单，如需退菜，请在“查看清单”里选择“退菜”功能", 2000);
		((LinearLayout) menu.findViewById(R.id.dish_category1_llayout)).getChildAt(3).performClick();
		MenuTest.order(menu, "双人套餐");
		((LinearLayout) menu.findViewById(R.id.dish_category1_llayout)).getChildAt(0).performClick();
		MenuTest.tap(menu, "宫保鸡丁", R.id.dish_item_cut_btn);
		Pad.awaitToast("此菜属于套菜！", 2000);
	}

	@Test
	public void returnsAPlacedDish() {
		OrderActivity cart = cart("宫保鸡丁", "啤酒", "啤酒");
		place(cart, R.id.order_type_forthwith_rb);
		Pad.await(() -> countWithStatus(1) == 3, 20000);
		Pad.await(() -> ((ListView) cart.findViewById(R.id.ordered_lv)).getAdapter().getCount() == 2, 20000);
		// The placed rows come in no fixed order, so the beer line is found by name and the other
		// row is 1 - beer.
		int beer = "啤酒".equals(((TextView) row(cart, true, 0).findViewById(R.id.ordered_item_dishname_tv)).getText().toString()) ? 0 : 1;
		tap(row(cart, true, beer), R.id.ordered_item_back_btn);
		assertEquals("确定要退菜吗？", confirm());
		QuitDishActivity quit = Pad.next(cart, QuitDishActivity.class);
		// Returning 3 of 2 beers is refused; returning 1 is stored as discards 1.
		Pad.type(quit, R.id.quit_et, "3");
		Pad.click(quit, R.id.quit_save_btn);
		Pad.awaitToast("退菜份数超过点菜份数!", 2000);
		Pad.type(quit, R.id.quit_et, "1");
		Pad.click(quit, R.id.quit_save_btn);
		Pad.await(() -> field("啤酒", "discards").getAsDouble() == 1, 20000);
		tap(row(back(), true, 1 - beer), R.id.ordered_item_back_btn);
		assertEquals("确定要退菜吗？", confirm());
		// The returned chicken counts 0 (count 1 minus discards 1) and the beer line counts 2 - 1
		// = 1, so the sum is 1.
		Pad.await(() -> countWithStatus(1) + countWithStatus(6) == 1, 20000);
	}

	@Test
	public void rushesTheOrderAndOneDish() {
		OrderActivity cart = cart("宫保鸡丁", "水煮鱼");
		place(cart, R.id.order_type_forthwith_rb);
		Pad.await(() -> countWithStatus(1) == 2, 20000);
		// Rushing one row marks the first back-office line; the order button then offers a
		// whole-order rush, which marks the second line.
		tap(row(cart, true, 0), R.id.ordered_item_push_btn);
		Pad.await(() -> backOffice.dishes().get(0).getAsJsonObject().get("hasrushed").getAsInt() == 1, 20000);
		assertEquals("整单催菜", text(cart, R.id.forthwith_button));
		Pad.click(cart, R.id.forthwith_button);
		Pad.await(() -> backOffice.dishes().get(1).getAsJsonObject().get("hasrushed").getAsInt() == 1, 20000);
	}

	@Test
	public void aSecondRushOfARushedDishLeavesTheButtonsWorking() {
		OrderActivity cart = placedAtOnce("宫保鸡丁");
		View dish = row(cart, true, 0);
		tap(dish, R.id.ordered_item_push_btn);
		Pad.await(() -> backOffice.dishes().get(0).getAsJsonObject().get("hasrushed").getAsInt() == 1, 20000);
		// The second rush is tapped on the same, older row view.
		tap(dish, R.id.ordered_item_push_btn);
		// the add button answers straight after the repeated rush
		row(cart, true, 0).findViewById(R.id.ordered_item_add_btn).performClick();
		Pad.await(() -> countWithStatus(0) == 1, 20000);
	}

	@Test
	public void servesHeldDishesNow() {
		OrderActivity cart = cart("宫保鸡丁", "水煮鱼");
		// Held sending gives status 8 to both portions; the button turns into serve-now, which
		// moves them to 9.
		place(cart, R.id.order_type_delay_rb);
		Pad.await(() -> countWithStatus(8) == 2, 20000);
		Pad.await(() -> "即时上菜".equals(text(cart, R.id.forthwith_button)), 20000);
		Pad.click(cart, R.id.forthwith_button);
		Pad.await(() -> countWithStatus(9) == 2, 20000);
	}

	@Test
	public void addsOneMoreOfAPlacedDish() {
		OrderActivity cart = placedAtOnce("宫保鸡丁");
		// The adapter's Dish object is kept so the test can check that adding another portion
		// leaves it unchanged.
		Dish placedDish = (Dish) ((ListView) cart.findViewById(R.id.ordered_lv)).getAdapter().getItem(0);
		long placedId = placedDish.getId();
		tap(row(cart, true, 0), R.id.ordered_item_add_btn);
		Pad.await(() -> countWithStatus(0) == 1, 20000);
		Pad.await(() -> "数 量 : 1份".equals(text(cart, R.id.order_dishcount_tv)), 20000);
		// The new portion is a second line on the back office, not a change to the placed one.
		assertEquals(2, backOffice.dishes().size());
		// the placed row's own dish is not the one sent as the new portion
		assertEquals(1, placedDish.getStatus());
		assertEquals(placedId, placedDish.getId());
	}

	@Test
	public void choosesTastes() {
		OrderActivity cart = cart("宫保鸡丁");
		tap(row(cart, false, 0), R.id.order_item_taste_btn);
		forResult(cart, TasteActivity.class, taste -> {
			((CheckBox) taste.findViewById(1)).setChecked(true);
			Pad.click(taste, R.id.taste_save_btn);
		});
		Pad.await(() -> field("宫保鸡丁", "dishMapList") != null && field("宫保鸡丁", "dishMapList").toString().contains("ehd1"), 20000);
	}

	@Test
	public void remarksADish() {
		OrderActivity cart = cart("宫保鸡丁");
		tap(row(cart, false, 0), R.id.order_item_comment_btn);
		forResult(cart, RemarkActivity.class, remark -> {
			// The stored remark lacks the trailing '!' that was typed.
			Pad.type(remark, R.id.remark_et, "少放花生!");
			Pad.click(remark, R.id.remark_save_btn);
			Pad.await(remark::isFinishing, 20000);
		});
		assertEquals("少放花生", field("宫保鸡丁", "comment").getAsString());
	}

	@Test
	public void remarksTheWholeOrder() {
		OrderActivity cart = cart("宫保鸡丁");
		// The comment field opens CommentActivity; the whole order's comment reaches the back
		// office.
		Pad.click(cart, R.id.order_comment_et);
		CommentActivity comment = Pad.next(cart, CommentActivity.class);
		Pad.type(comment, R.id.comment1_et, "生日宴");
		Pad.click(comment, R.id.comment1_save_btn);
		Pad.await(() -> "生日宴".equals(backOffice.orders().get(0).getAsJsonObject().get("comment").getAsString()), 20000);
		Pad.click(back(), R.id.order_common_use_btn);
		// cart is the same instance that back() resumed, so it is the screen that started the
		// presets.
		CommonUseActivity common = Pad.next(cart, CommonUseActivity.class);
		Pad.click(common, R.id.common_use_sure_btn);
		// Confirming with no preset chosen is refused; checking the first row stores "打包".
		Pad.awaitToast("请先选择备注", 2000);
		ListView presets = (ListView) common.findViewById(R.id.common_use_lv);
		((CheckBox) presets.getAdapter().getView(0, null, presets).findViewById(R.id.restore_item_cb)).setChecked(true);
		Pad.click(common, R.id.common_use_sure_btn);
		Pad.await(common::isFinishing, 20000);
		assertEquals("打包", backOffice.orders().get(0).getAsJsonObject().get("comment").getAsString());
	}

	@Test
	public void restoresCancelledDishes() {
		OrderActivity cart = cart("宫保鸡丁", "水煮鱼");
		// Deleting everything moves both portions to status 3 before they are restored.
		Pad.click(cart, R.id.order_deletall_btn);
		confirm();
		Pad.await(() -> countWithStatus(3) == 2, 20000);
		Pad.click(back(), R.id.order_restore_btn);
		RecoverOrderActivity recover = Pad.next(cart, RecoverOrderActivity.class);
		Pad.click(recover, R.id.restore_to_btn);
		// Restoring needs a selection; select-all brings both back to status 0 and closes the
		// screen.
		Pad.awaitToast("请选择要恢复的菜品", 2000);
		Pad.click(recover, R.id.restore_allcheck_cb);
		Pad.click(recover, R.id.restore_to_btn);
		Pad.await(() -> countWithStatus(0) == 2, 20000);
		Pad.await(recover::isFinishing, 20000);
		Pad.await(() -> "数 量 : 2份".equals(text(back(), R.id.order_dishcount_tv)), 20000);
	}

	@Test
	public void crossesOffAndUncrossesAServedDish() {
		OrderActivity cart = cart("宫保鸡丁");
		place(cart, R.id.order_type_forthwith_rb);
		Pad.await(() -> countWithStatus(1) == 1, 20000);
		Pad.await(() -> ((ListView) cart.findViewById(R.id.ordered_lv)).getAdapter().getCount() == 1, 20000);
		// The dash button opens a popup; choosing the cross-off option moves the portion to status
		// 7 on both sides.
		tap(row(cart, true, 0), R.id.ordered_item_dash_btn);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((RadioButton) popup.findViewById(R.id.rid_dish_radio_rid)).setChecked(true);
		popup.findViewById(R.id.rid_dish_sure_bt).performClick();
		Pad.await(() -> countWithStatus(7) == 1, 20000);
		Pad.await(() -> ((Dish) ((ListView) cart.findViewById(R.id.ordered_lv)).getAdapter().getItem(0)).getStatus() == 7, 20000);
		// A crossed-off dish cannot be returned; a dialog says so instead of the confirmation.
		tap(row(cart, true, 0), R.id.ordered_item_back_btn);
		assertEquals("已划菜，不能退菜", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tap(row(cart, true, 0), R.id.ordered_item_dash_btn);
		View undo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((RadioButton) undo.findViewById(R.id.cancel_rid_dish_radio_rid)).setChecked(true);
		((EditText) undo.findViewById(R.id.cancel_rid_dish_et_user)).setText("waiter");
		((EditText) undo.findViewById(R.id.cancel_rid_dish_et_password)).setText("wrong");
		// Undoing needs a staff login: a wrong password gives a toast, the right one brings the
		// portion back to status 1.
		undo.findViewById(R.id.cancel_rid_dish_sure_bt).performClick();
		Pad.awaitToast("登陆失败", 2000);
		((EditText) undo.findViewById(R.id.cancel_rid_dish_et_password)).setText("123456");
		undo.findViewById(R.id.cancel_rid_dish_sure_bt).performClick();
		Pad.await(() -> countWithStatus(1) == 1, 20000);
	}

	@Test
	public void managesAPackageAndSwapsADishInIt() {
		OrderActivity cart = cart("双人套餐");
		tap(row(cart, false, 0), R.id.order_item_dishname_tv);
		PackageActivity pack = Pad.next(cart, PackageActivity.class);
		ListView contents = (ListView) pack.findViewById(R.id.package_lv);
		// The package holds three contents; the third (index 2) is swapped, which needs a staff
		// login first.
		assertEquals(3, contents.getAdapter().getCount());
		// J62: unlock with a staff login, then search and swap the drink
		contents.getAdapter().getView(2, null, contents).findViewById(R.id.change_package_dish).performClick();
		LoginActivity unlock = Pad.next(pack, LoginActivity.class);
		Pad.type(unlock, R.id.login_user_et, "waiter");
		Pad.type(unlock, R.id.login_pwd_et, "123456");
		Pad.click(unlock, R.id.login_ok_btn);
		Pad.await(unlock::isFinishing, 20000);
		View drink = contents.getAdapter().getView(2, null, contents);
		drink.findViewById(R.id.package_dish_search).performClick();
		// An empty search is refused.
		Pad.awaitToast("请输入查询内容", 2000);
		((EditText) drink.findViewById(R.id.change_dish_edit)).setText("啤酒");
		drink.findViewById(R.id.package_dish_search).performClick();
		PackageChangeDishActivity swap = Pad.next(pack, PackageChangeDishActivity.class);
		ListView found = (ListView) swap.findViewById(R.id.dish_listView);
		found.performItemClick(null, 0, 0);
		assertEquals("确定要换菜吗？", confirm());
		// The swapped-in beer carries a nonzero parentid, so countWithStatus counts only the
		// package line and not its contents.
		Pad.await(() -> field("啤酒", "parentid") != null, 20000);
		assertTrue(field("啤酒", "parentid").getAsLong() != 0);
		// J61: place the package from its screen
		Pad.click(pack, R.id.package_place_btn);
		// The type screen is saved with whatever kind is preselected.
		forResult(pack, OrderTypeActivity.class, type -> Pad.click(type, R.id.order_type_save_btn));
		Pad.await(() -> countWithStatus(1) == 1 && field("啤酒", "status").getAsInt() == 1, 20000);
	}

	@Test
	public void aPackageSwapSearchListsNoStoppedDish() {
		OrderActivity cart = cart("双人套餐");
		tap(row(cart, false, 0), R.id.order_item_dishname_tv);
		PackageActivity pack = Pad.next(cart, PackageActivity.class);
		ListView contents = (ListView) pack.findViewById(R.id.package_lv);
		contents.getAdapter().getView(2, null, contents).findViewById(R.id.change_package_dish).performClick();
		LoginActivity unlock = Pad.next(pack, LoginActivity.class);
		Pad.type(unlock, R.id.login_user_et, "waiter");
		Pad.type(unlock, R.id.login_pwd_et, "123456");
		Pad.click(unlock, R.id.login_ok_btn);
		Pad.await(unlock::isFinishing, 20000);
		View drink = contents.getAdapter().getView(2, null, contents);
		// 夫妻肺片 is stopped (停售)
		((EditText) drink.findViewById(R.id.change_dish_edit)).setText("FQFP");
		drink.findViewById(R.id.package_dish_search).performClick();
		PackageChangeDishActivity swap = Pad.next(pack, PackageChangeDishActivity.class);
		assertEquals(0, ((ListView) swap.findViewById(R.id.dish_listView)).getAdapter().getCount());
	}

	@Test
	public void goesToSettlementAndBackToTheMenu() {
		OrderActivity cart = cart("宫保鸡丁");
		// Settling before placing is refused; after placing, the place button turns into
		// settlement, which opens SettleActivity and finishes the cart.
		Pad.click(cart, R.id.ordered_settle_btn);
		Pad.awaitToast("请您先下单", 2000);
		place(cart, R.id.order_type_forthwith_rb);
		Pad.await(() -> countWithStatus(1) == 1, 20000);
		Pad.await(() -> "进入结算".equals(text(cart, R.id.order_palceall_btn)), 20000);
		Pad.click(cart, R.id.order_palceall_btn);
		Pad.next(cart, SettleActivity.class);
		assertTrue(cart.isFinishing());
	}

	@Test
	public void placesOneDishToEatAtOnce() {
		OrderActivity cart = cart("宫保鸡丁", "水煮鱼");
		// Places only the first row through its own place button; one portion becomes status 1 and
		// the other stays unplaced.
		tap(row(cart, false, 0), R.id.order_item_place_btn);
		forResult(cart, OrderTypeActivity.class, type -> {
			type.findViewById(R.id.order_type_ljrj_rb).performClick();
			Pad.click(type, R.id.order_type_save_btn);
		});
		Pad.await(() -> countWithStatus(1) == 1, 20000);
		Pad.await(() -> "数 量 : 1份".equals(text(cart, R.id.order_dishcount_tv)), 20000);
		assertEquals(1, countWithStatus(0));
	}
}

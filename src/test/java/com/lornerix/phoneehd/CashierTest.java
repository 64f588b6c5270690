/*
 * Drives the cashier screens end to end under Robolectric against a BackOffice started before each
 * test and handed to Pad.leave after it. Each test configures a pad as cashier or admin on the
 * settings screen, places dishes on tables through SettleTest, then works the till
 * (PreparePayActivity), the pay screens or the order centre. It checks both the on-screen text and
 * the order rows, payments, dish lines and messages the back office recorded. The helpers at the
 * end share popup, spinner and list handling, and the static looked field carries the intent
 * look() recorded so a test can return a result for it later.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.lornerix.phoneehd.activity.CashierServiceActivity;
import com.lornerix.phoneehd.activity.ChangeTableActivity;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.DistrictActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.MemberInfoActivity;
import com.lornerix.phoneehd.activity.MultipleLoginActivity;
import com.lornerix.phoneehd.activity.OrderActivity;
import com.lornerix.phoneehd.activity.OrderCenterActivity;
import com.lornerix.phoneehd.activity.OrderPayTypeActivity;
import com.lornerix.phoneehd.activity.PayTypeByMemberActivity;
import com.lornerix.phoneehd.activity.PayTypeByNoMemberActivity;
import com.lornerix.phoneehd.activity.PreparePayActivity;
import com.lornerix.phoneehd.activity.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import backoffice.BackOffice;
import backoffice.PadClient;

/** Cashier mode: the till (J66-J74), member settlement (J74b) and the order centre (J75-J78b). */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
	private BackOffice backOffice;

	@Before
	public void startBackOffice() throws Exception {
		// A new back office for each test, so orders().get(0), payments() and the message checks
		// see only what the current test produced.
		backOffice = BackOffice.start(0, 0);
	}

	@After
	public void stopBackOffice() {
		// Runs after each test, passed or failed, and hands that test's back office to Pad.leave.
		Pad.leave(backOffice);
	}

	@Test
	public void takesPaymentInTwoTendersAndClearsTheTable() {
		// A01 gets 宫保鸡丁 at 38 and 水煮鱼 at 68, so the till opens at 106.00.
		SettleTest.placed(cashier("cashier", "888888"), "A01", "宫保鸡丁", "水煮鱼");
		PreparePayActivity till = SettleTest.checkout("A01", PreparePayActivity.class);
		assertEquals("106.00元", SettleTest.text(till, R.id.preparepay_total_tv));
		((RadioButton) till.findViewById(R.id.preparepay_discount_yes_rb)).setChecked(true);
		// With the discount box ticked, 85 needs a confirm; 宫保鸡丁 stays at 38 and 水煮鱼 drops to 68 ×
		// 0.85 = 57.80, giving 95.80.
		Pad.click(till, R.id.preparepay_discount_et);
		popup("85");
		SettleTest.confirm();
		assertEquals("95.80元", SettleTest.text(till, R.id.preparepay_total_tv));
		Pad.click(till, R.id.preparepay_pay_sure_btn);
		PayTypeByNoMemberActivity pay = Pad.next(till, PayTypeByNoMemberActivity.class);
		assertEquals("95.80", SettleTest.text(pay, R.id.paytype_by_nomember_consume_money_et));
		// Two tenders of 90 and 10 cover 100 of the 95.80, so the change field shows 100 − 95.80 =
		// 4.20.
		Pad.click(pay, R.id.paytype_by_nomember_pay_type1_tv);
		popup("90");
		Pad.click(pay, R.id.paytype_by_nomember_pay_type2_tv);
		popup("10");
		assertEquals("4.20", SettleTest.text(pay, R.id.paytype_by_nomember_zhaoling_tv));
		// Entering 6 in the paid-money popup lowers the received amount to 95.80 − 6 = 89.80 and
		// raises the change to 100 − 89.80 = 10.20; the back office later stores 89.80 as
		// paidinamount.
		Pad.click(pay, R.id.paytype_by_nomember_paid_money_tv);
		popup("6");
		assertEquals("89.80", SettleTest.text(pay, R.id.paytype_by_nomember_received_money_et));
		assertEquals("10.20", SettleTest.text(pay, R.id.paytype_by_nomember_zhaoling_tv));
		// Choosing source entry 1 fills the second spinner asynchronously, so the test waits for
		// its single entry, the reservation number built from A01's order id.
		Spinner source = pay.findViewById(R.id.paytype_by_nomember_source_spin1);
		select(source, 1);
		Spinner found = pay.findViewById(R.id.paytype_by_nomember_source_spin2);
		Pad.await(() -> found.getAdapter().getCount() == 1, 10000);
		assertEquals("预定单号：" + SettleTest.table(backOffice, "A01").get("orderid").getAsLong(), found.getAdapter().getItem(0));
		// Printing is requested and the table is set to be cleared, which shows up below as
		// isprint true in message 150 and as A01's status 0.
		Pad.click(pay, R.id.paytype_by_nomember_print_cashier_order_tv);
		((RadioButton) pay.findViewById(R.id.paytype_by_nomember_clear_yes_gb)).setChecked(true);
		Pad.click(pay, R.id.paytype_by_nomember_ok_btn);
		// The settle reply arrives asynchronously, so the test waits until the pay screen has
		// started its next activity before taking it.
		Pad.await(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000);
		Pad.next(pay, DistrictActivity.class);
		JsonObject row = backOffice.orders().get(0).getAsJsonObject();
		assertEquals(4, row.get("status").getAsInt());
		assertEquals("cashier", row.get("cashier_account").getAsString());
		assertEquals(89.8, row.get("paidinamount").getAsDouble(), 0.001);
		assertEquals(0, SettleTest.table(backOffice, "A01").get("status").getAsInt());
		// Each tender is stored under its own pay type, 90 under type 0 and 10 under type 7,
		// listed in the order payments() returns them.
		assertEquals("[0:90.0, 7:10.0]", tenders());
		assertTrue(SettleTest.lastMessage(backOffice, 150).getAsJsonObject("datas_json").get("isprint").getAsBoolean());
	}

	@Test
	public void addsUpTwoSlotsOfTheSameTender() {
		PreparePayActivity till = till("cashier", "888888", "宫保鸡丁", "水煮鱼");
		Pad.click(till, R.id.preparepay_pay_sure_btn);
		PayTypeByNoMemberActivity pay = Pad.next(till, PayTypeByNoMemberActivity.class);
		Pad.click(pay, R.id.paytype_by_nomember_pay_type1_tv);
		popup("90");
		// Setting the second slot's type spinner to entry 0 gives it the same tender as the first
		// slot, so 90 + 16 reach the back office as one payment of 106.
		select(pay.findViewById(R.id.paytype_by_nomember_pay_type2_spin), 0);
		Pad.click(pay, R.id.paytype_by_nomember_pay_type2_tv);
		popup("16");
		Pad.click(pay, R.id.paytype_by_nomember_ok_btn);
		Pad.await(() -> status() == 4, 10000);
		assertEquals("[0:106.0]", tenders());
	}

	@Test
	public void paysAMergedOrderWithEachTablesOwnAmount() {
		SettleTest.placed(cashier("cashier", "888888"), "A01", "宫保鸡丁");
		SettleTest.placed(Robolectric.setupActivity(DistrictActivity.class), "A02", "水煮鱼");
		// The merge is started from A02, and A01 is then picked in the target list.
		ChangeTableActivity merge = SettleTest.manage("A02", R.id.table_merge_btn, ChangeTableActivity.class);
		AbsListView targets = merge.findViewById(R.id.change_table_lv);
		// The target list fills asynchronously; the wait ends once it has any row.
		Pad.await(() -> targets.getAdapter() != null && targets.getAdapter().getCount() > 0, 15000);
		// Clicks each row named A01, passing a freshly built row view as a tap would.
		for (int i = 0; i < targets.getAdapter().getCount(); i++) {
			if ("A01".equals(((Dining_Table_Info) targets.getAdapter().getItem(i)).getName())) {
				targets.performItemClick(targets.getAdapter().getView(i, null, targets), i, i);
			}
		}
		Pad.click(merge, R.id.change_ok_btn);
		Pad.awaitToast("并台成功", 15000);
		PreparePayActivity till = SettleTest.checkout("A02", PreparePayActivity.class);
		Pad.click(till, R.id.preparepay_pay_sure_btn);
		PayTypeByNoMemberActivity pay = Pad.next(till, PayTypeByNoMemberActivity.class);
		Pad.click(pay, R.id.paytype_by_nomember_ok_btn);
		Pad.await(() -> status() == 4, 10000);
		// Builds "name:amount " for each child of the order_table_map carried by settle message
		// 150: the merged bill is settled with 38 for A01 and 68 for A02.
		StringBuilder amounts = new StringBuilder();
		for (JsonElement child : SettleTest.lastMessage(backOffice, 150).getAsJsonObject("datas_json")
				.getAsJsonObject("order_table_map").getAsJsonArray("children")) {
			JsonObject o = child.getAsJsonObject();
			amounts.append(o.get("tablename").getAsString()).append(':').append(o.get("amount").getAsDouble()).append(' ');
		}
		assertEquals("A01:38.0 A02:68.0 ", amounts.toString());
	}

	@Test
	public void discountsTheWholeBillWithinTheCashiersRate() {
		PreparePayActivity till = till("cashier", "888888", "宫保鸡丁", "水煮鱼");
		((RadioButton) till.findViewById(R.id.preparepay_discount_yes_rb)).setChecked(true);
		Pad.click(till, R.id.preparepay_discount_et);
		// 0 is out of range and 70 is a deeper discount than the cashier may give, so both are
		// refused with a toast and the field keeps 100.
		popup("0");
		Pad.awaitToast("折扣率应大于0且小于等于100！", 1000);
		Pad.click(till, R.id.preparepay_discount_et);
		popup("70");
		Pad.awaitToast("折扣率大于收银员权限！", 1000);
		assertEquals("100", SettleTest.text(till, R.id.preparepay_discount_et));
		Pad.click(till, R.id.preparepay_discount_et);
		// 85 is within the cashier's rate and is first shown for confirmation as 8.5折.
		popup("85");
		assertEquals("折扣比例为8.5折，请确认！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		SettleTest.confirm();
		assertEquals("85", SettleTest.text(till, R.id.preparepay_discount_et));
		// 宫保鸡丁 takes no discount (item_sign 0); 水煮鱼 (own rate 80) takes the whole-order 85: 38 + 57.80
		assertEquals("95.80元", SettleTest.text(till, R.id.preparepay_total_tv));
	}

	@Test
	public void addsServiceChargeCouponAdjustmentAndRoundsDown() {
		PreparePayActivity till = till("cashier", "888888", "宫保鸡丁", "水煮鱼");
		// A service charge of 10 and a coupon of 5 give 106 + 10 − 5 = 111.00.
		Pad.click(till, R.id.preparepay_service_charge_et);
		popup("10");
		Pad.click(till, R.id.preparepay_coupon_et);
		popup("5");
		assertEquals("111.00元", SettleTest.text(till, R.id.preparepay_total_tv));
		Pad.click(till, R.id.preparepay_adjust_et);
		// 60 is over the cashier's limit of 50; the next popup call types 1.8 into the latest
		// popup instead, and 111 − 1.8 = 109.20.
		popup("60");
		Pad.awaitToast("调整金额最大不能超过 50", 1000);
		popup("1.8");
		assertEquals("109.20元", SettleTest.text(till, R.id.preparepay_total_tv));
		// 抹零 drops the total from 109.20 to 100.00 and adds the 9.20 to the adjustment: 1.80 +
		// 9.20 = 11.00.
		Pad.click(till, R.id.preparepay_moling_et);
		assertEquals("100.00元", SettleTest.text(till, R.id.preparepay_total_tv));
		assertEquals("11.00", SettleTest.text(till, R.id.preparepay_adjust_et));
		Pad.click(till, R.id.preparepay_pay_sure_btn);
		PayTypeByNoMemberActivity pay = Pad.next(till, PayTypeByNoMemberActivity.class);
		// The pay screen starts with the whole 100.00 already received, so OK is confirmed with no
		// tender entered.
		assertEquals("100.00", SettleTest.text(pay, R.id.paytype_by_nomember_received_money_et));
		Pad.click(pay, R.id.paytype_by_nomember_ok_btn);
		Pad.await(() -> backOffice.orders().get(0).getAsJsonObject().get("status").getAsInt() == 4, 10000);
		JsonObject row = backOffice.orders().get(0).getAsJsonObject();
		// The back office keeps the parts apart: 100 paid, a service fee of 10, vouchers of 5 and
		// the 11 adjustment as discountamount.
		assertEquals(100.0, row.get("paidinamount").getAsDouble(), 0.001);
		assertEquals(10.0, row.get("servicefee").getAsDouble(), 0.001);
		assertEquals(5, row.get("vouchers").getAsInt());
		assertEquals(11.0, row.get("discountamount").getAsDouble(), 0.001);
	}

	@Test
	public void adjustsOneDishPriceOnlyWithANote() {
		PreparePayActivity till = till("cashier", "888888", "宫保鸡丁", "白灼菜心");
		// 宫保鸡丁's price field is disabled; 白灼菜心's can be clicked, but without an adjustment note it
		// is refused with a toast.
		assertTrue(!row(till, "宫保鸡丁").findViewById(R.id.preparepay_dishes_item_adjustprice_et).isEnabled());
		View greens = row(till, "白灼菜心");
		assertTrue(greens.findViewById(R.id.preparepay_dishes_item_adjustprice_et).performClick());
		Pad.awaitToast("调整说明不能为空", 1000);
		// The state label opens the note popup; once 老客户 is saved the price popup opens and 18
		// replaces the dish's price, so the bill is 38 + 18 = 56.00.
		assertTrue(greens.findViewById(R.id.preparepay_dishes_item_adjust_state_tv).performClick());
		View note = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) note.findViewById(R.id.preparepay_itenm_modifyprice_adjustcomment_et)).setText("老客户");
		assertTrue(note.findViewById(R.id.preparepay_itenm_modifcomment_sure_btn).performClick());
		assertTrue(greens.findViewById(R.id.preparepay_dishes_item_adjustprice_et).performClick());
		popup("18");
		assertEquals("56.00元", SettleTest.text(till, R.id.preparepay_total_tv));
	}

	@Test
	public void givesADishFree() {
		PreparePayActivity till = till("cashier", "888888", "宫保鸡丁", "水煮鱼");
		// Giving 宫保鸡丁 away after the confirm takes its 38 off 106, leaving 68 on the till and on
		// A01 in the back office, and one Dish row gets givingCount 1.
		assertTrue(row(till, "宫保鸡丁").findViewById(R.id.preparepay_dishes_item_senddish_btn).performClick());
		assertEquals("确定赠送该菜品?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		SettleTest.confirm();
		Pad.await(() -> "68.00元".equals(SettleTest.text(till, R.id.preparepay_total_tv)), 10000);
		assertEquals(68.0, SettleTest.table(backOffice, "A01").get("amount").getAsDouble(), 0.001);
		assertEquals(1, Pad.count("Dish where givingCount = 1"));
	}

	@Test
	public void confirmsAReturnedDishWithItsReason() {
		SettleTest.placed(cashier("cashier", "888888"), "A01", "宫保鸡丁", "水煮鱼");
		OrderActivity order = SettleTest.manage("A01", R.id.table_order_btn, OrderActivity.class);
		ListView ordered = order.findViewById(R.id.ordered_lv);
		// Finds the 水煮鱼 row on the order screen; if no row has that name, fish stays null and the
		// click below throws.
		View fish = null;
		for (int i = 0; i < ordered.getAdapter().getCount(); i++) {
			View v = ordered.getAdapter().getView(i, null, ordered);
			if ("水煮鱼".equals(((TextView) v.findViewById(R.id.ordered_item_dishname_tv)).getText().toString())) {
				fish = v;
			}
		}
		SettleTest.sleep(550);
		assertTrue(fish.findViewById(R.id.ordered_item_back_btn).performClick());
		SettleTest.confirm();
		// The return is complete for this test once one Dish row has Status 6; only then is the
		// till opened.
		Pad.await(() -> Pad.count("Dish where Status = 6") == 1, 10000);
		PreparePayActivity till = SettleTest.checkout("A01", PreparePayActivity.class);
		// On the till the returned dish has a quit button: the first dialog asks whether the
		// ingredients were used, the second asks for a reason, and reason entry 2 is stored as
		// 点错菜.
		assertTrue(row(till, "水煮鱼").findViewById(R.id.preparepay_dishes_item_quitdish_btn).performClick());
		assertEquals("原料是否以消耗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		SettleTest.confirm();
		AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
		Spinner reasons = reason.getWindow().findViewById(R.id.quit_dish_sure_quit_reason_spin);
		select(reasons, 2);
		ListView dishes = till.findViewById(R.id.preparepay_dish_lv);
		assertTrue(reason.getWindow().findViewById(R.id.quit_dish_sure_btn).performClick());
		// Runs whatever is already queued on the main looper before waiting for the reply.
		shadowOf(Looper.getMainLooper()).idle();
		// the reply reaches the socket's thread; the till's list changes only on the UI thread
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			SettleTest.sleep(20);
		}
		// After the wait and a fixed 300 ms, the till's list is expected to hold 2 rows, and A01
		// is charged only the 38 of 宫保鸡丁.
		SettleTest.sleep(300);
		assertEquals(2, dishes.getAdapter().getCount());
		Pad.await(() -> !reason.isShowing(), 10000);
		JsonObject fishLine = null;
		// Takes the last back office dish line named 水煮鱼 so its return reason can be read.
		for (JsonElement d : backOffice.dishes()) {
			if ("水煮鱼".equals(d.getAsJsonObject().get("dish_name").getAsString())) {
				fishLine = d.getAsJsonObject();
			}
		}
		assertEquals("点错菜", fishLine.get("discards_comment").getAsString());
		assertEquals(38.0, SettleTest.table(backOffice, "A01").get("amount").getAsDouble(), 0.001);
		assertEquals("38.00元", SettleTest.text(till, R.id.preparepay_total_tv));
	}

	@Test
	public void reversesASettlementAndCancelsTheReversalFromTheOrderCentre() {
		// The order status goes 4 → 8 through the settled tab's 反结算 button, and back 8 → 4 through
		// the 撤销 button on the settle_con tab.
		PreparePayActivity till = till("cashier", "888888", "宫保鸡丁");
		Pad.click(till, R.id.preparepay_pay_sure_btn);
		PayTypeByNoMemberActivity pay = Pad.next(till, PayTypeByNoMemberActivity.class);
		Pad.click(pay, R.id.paytype_by_nomember_ok_btn);
		// With the full amount already received, settling needs only OK; the test then waits until
		// the next activity has been started.
		Pad.await(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000);
		Pad.next(pay, DistrictActivity.class);
		assertEquals(4, status());
		OrderCenterActivity centre = orderCentre();
		tab(centre, R.id.order_center_settle_ed_tv, 1);
		PreparePayActivity settled = look(centre, 0);
		assertEquals("反结算", SettleTest.text(settled, R.id.preparepay_pay_sure_btn));
		Pad.click(settled, R.id.preparepay_pay_sure_btn);
		Pad.await(settled::isFinishing, 10000);
		assertEquals(8, status());
		// Robolectric does not pass a finished activity's result back to the activity that started
		// it, so the centre is handed result code 100 for the intent look() recorded.
		shadowOf(centre).receiveResult(looked, 100, null);
		tab(centre, R.id.order_center_settle_con_tv, 1);
		PreparePayActivity reopened = look(centre, 0);
		assertEquals("撤销", SettleTest.text(reopened, R.id.preparepay_pay_sure_btn));
		Pad.click(reopened, R.id.preparepay_pay_sure_btn);
		Pad.await(reopened::isFinishing, 10000);
		assertEquals(4, status());
	}

	@Test
	public void adminDiscountsAndAdjustsBeyondTheCashiersLimits() {
		PreparePayActivity till = till("admin", "admin123", "宫保鸡丁", "水煮鱼");
		((RadioButton) till.findViewById(R.id.preparepay_discount_yes_rb)).setChecked(true);
		Pad.click(till, R.id.preparepay_discount_et);
		popup("30");
		assertEquals("折扣比例为3.0折，请确认！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		SettleTest.confirm();
		// 水煮鱼 keeps its own rate 80 (the larger), 宫保鸡丁 takes none: 38 + 54.40
		assertEquals("92.40元", SettleTest.text(till, R.id.preparepay_total_tv));
		// admin may discount to 30, but 水煮鱼 keeps its own 80 (68 × 0.8 = 54.40); the 60 adjustment
		// the cashier is refused is accepted here: 92.40 − 60 = 32.40.
		Pad.click(till, R.id.preparepay_adjust_et);
		popup("60");
		assertEquals("32.40元", SettleTest.text(till, R.id.preparepay_total_tv));
	}

	@Test
	public void chargesTheBillToACompanyAccountAndLooksUpGroupBuys() {
		PreparePayActivity till = till("cashier", "888888", "宫保鸡丁");
		Pad.click(till, R.id.preparepay_pay_sure_btn);
		PayTypeByNoMemberActivity pay = Pad.next(till, PayTypeByNoMemberActivity.class);
		// Source entry 2 loads two group-buy site names into the second spinner.
		select(pay.findViewById(R.id.paytype_by_nomember_source_spin1), 2);
		Spinner sites = pay.findViewById(R.id.paytype_by_nomember_source_spin2);
		Pad.await(() -> sites.getAdapter().getCount() == 2, 10000);
		assertEquals("团购网站甲", sites.getAdapter().getItem(0));
		((RadioButton) pay.findViewById(R.id.paytype_by_nomember_guazhang_yes_rt)).setChecked(true);
		// When the bill is charged to an account, the first company fills card id M0002 and the
		// first signer is picked; the order then ends at status 6 rather than 4, with
		// supplementary_id 1 and the company's name as member_name.
		select(pay.findViewById(R.id.paytype_by_nomember_guazhang_company_sp), 0);
		assertEquals("M0002", SettleTest.text(pay, R.id.paytype_by_nomember_card_id_tv));
		select(pay.findViewById(R.id.paytype_by_nomember_guazhang_sign_people_sp), 0);
		Pad.click(pay, R.id.paytype_by_nomember_ok_btn);
		Pad.await(() -> status() == 6, 10000);
		JsonObject row = backOffice.orders().get(0).getAsJsonObject();
		assertEquals(1, row.get("supplementary_id").getAsInt());
		assertEquals("示例贸易公司", row.get("member_name").getAsString());
	}

	@Test
	public void listsOrdersByDateTabAndFilter() {
		SettleTest.placed(cashier("cashier", "888888"), "A01", "宫保鸡丁");
		OrderCenterActivity centre = orderCentre();
		// With one unsettled order, the row shows A01 and 38.0, and the clear button is hidden for
		// a cashier; the admin test below sees it.
		ListView list = tab(centre, R.id.order_center_settle_no_tv, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("A01", ((TextView) row.findViewById(R.id.order_center_item_tablenum_tv)).getText().toString());
		assertEquals("38.0", ((TextView) row.findViewById(R.id.order_center_item_consum_money_tv)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.order_center_item_clear_btn).getVisibility());
		// The in-progress tab has no rows, while the all tab has A01's order.
		tab(centre, R.id.order_center_settle_ing_tv, 0);
		tab(centre, R.id.order_center_all_tv, 1);
		// Filters B, A0 and empty give 0, 1 and 1 rows.
		Pad.type(centre, R.id.order_center_filter_et, "B");
		Pad.click(centre, R.id.order_center_filter_btn);
		assertEquals(0, list.getAdapter().getCount());
		Pad.type(centre, R.id.order_center_filter_et, "A0");
		Pad.click(centre, R.id.order_center_filter_btn);
		assertEquals(1, list.getAdapter().getCount());
		Pad.type(centre, R.id.order_center_filter_et, "");
		Pad.click(centre, R.id.order_center_filter_btn);
		assertEquals(1, list.getAdapter().getCount());
		// Sets the end date to yesterday in the date popup; the all tab then shows no rows, and
		// query message 166 carries the date as end_date in yyyy/MM/dd.
		Pad.click(centre, R.id.order_center_end_time_btn);
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		((DatePicker) pop.findViewById(R.id.order_center_time_pop_time_dp)).updateDate(yesterday.get(Calendar.YEAR),
				yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		assertTrue(pop.findViewById(R.id.order_center_time_pop_ok_btn).performClick());
		tab(centre, R.id.order_center_all_tv, 0);
		assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(yesterday.getTime()),
				SettleTest.lastMessage(backOffice, 166).getAsJsonObject("query_map").get("end_date").getAsString());
	}

	@Test
	public void quickSettlesAnOrderFromTheOrderCentre() {
		SettleTest.placed(cashier("cashier", "888888"), "A01", "宫保鸡丁");
		OrderCenterActivity centre = orderCentre();
		ListView list = tab(centre, R.id.order_center_settle_no_tv, 1);
		// Quick settle skips the till: the pay screen opens with both consumed and received at
		// A01's 38.00.
		assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.order_center_item_quicksettle_btn).performClick());
		PayTypeByNoMemberActivity pay = Pad.next(centre, PayTypeByNoMemberActivity.class);
		assertEquals("38.00", SettleTest.text(pay, R.id.paytype_by_nomember_consume_money_et));
		assertEquals("38.00", SettleTest.text(pay, R.id.paytype_by_nomember_received_money_et));
		Pad.click(pay, R.id.paytype_by_nomember_ok_btn);
		Pad.await(pay::isFinishing, 10000);
		assertEquals(38.0, backOffice.orders().get(0).getAsJsonObject().get("paidinamount").getAsDouble(), 0.001);
		// Hands the pay screen's result to the centre by hand with result code 0, after which the
		// settled tab shows the order.
		shadowOf(centre).receiveResult(new Intent(centre, PayTypeByNoMemberActivity.class), 0, null);
		tab(centre, R.id.order_center_settle_ed_tv, 1);
	}

	@Test
	public void addsDishesToAnOrderFromTheOrderCentre() {
		SettleTest.placed(cashier("cashier", "888888"), "A01", "宫保鸡丁");
		SettleTest.placed(Robolectric.setupActivity(DistrictActivity.class), "A02", "水煮鱼");
		OrderCenterActivity centre = orderCentre();
		// Two unsettled orders; row 0 is A01's, because the dish added from its menu lands on
		// A01's order id and on table id 101.
		ListView list = tab(centre, R.id.order_center_settle_no_tv, 2);
		assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.order_center_item_dish_btn).performClick());
		DishListActivity menu = Pad.next(centre, DishListActivity.class);
		SettleTest.order(menu, "白灼菜心");
		long a01 = SettleTest.table(backOffice, "A01").get("orderid").getAsLong();
		JsonObject cola = null;
		for (JsonElement d : backOffice.dishes()) {
			if ("白灼菜心".equals(d.getAsJsonObject().get("dish_name").getAsString())) {
				cola = d.getAsJsonObject();
			}
		}
		assertEquals(a01, cola.get("orderid").getAsLong());
		assertEquals(101, cola.get("tableid").getAsInt());
	}

	@Test
	public void withdrawsAMergedSubOrder() throws Exception {
		SettleTest.placed(cashier("cashier", "888888"), "A01", "宫保鸡丁");
		long a01 = SettleTest.table(backOffice, "A01").get("orderid").getAsLong();
		// A second client, acting as a waiter pad, opens table 102 with request 109 and merges its
		// new order into A01's with request 108.
		try (PadClient waiter = new PadClient(backOffice.getSocketPort())) {
			JsonObject opened = waiter.request(109, PadClient.query("02:00:00:00:00:99", 99, "tableid", "102", "status", "1",
					"peoplecount", "2", "account", "waiter"), null, 5000);
			long a02 = opened.getAsJsonObject("datas_json").get("orderid").getAsLong();
			waiter.request(108, PadClient.query("02:00:00:00:00:99", 99, "merger_table", "102", "merger_order_id", a02 + "",
					"new_table", "101", "new_order_id", a01 + "", "type", "1"), null, 5000);
		}
		OrderCenterActivity centre = orderCentre();
		ListView list = tab(centre, R.id.order_center_settle_no_tv, 1);
		View row = list.getAdapter().getView(0, null, list);
		// The A01 row lists both tables, A02 first; striking A02 frees its table (status 0) and
		// leaves the row with no children, while A01 stays at status 2.
		ViewGroup tables = row.findViewById(R.id.order_center_item_ll2);
		assertEquals(2, tables.getChildCount());
		View merged = tables.getChildAt(0);
		assertEquals("A02", ((TextView) merged.findViewById(R.id.order_center_item_model_tablenum_tv)).getText().toString());
		assertTrue(merged.findViewById(R.id.order_center_item_model_strike_order_btn).performClick());
		Pad.await(() -> SettleTest.table(backOffice, "A02").get("status").getAsInt() == 0, 10000);
		Pad.await(() -> list.getAdapter().getCount() == 1
				&& ((Order_Table_Map) list.getAdapter().getItem(0)).getChildren().length == 0, 10000);
		assertEquals(2, SettleTest.table(backOffice, "A01").get("status").getAsInt());
	}

	@Test
	public void adminDeletesAnOrder() {
		SettleTest.placed(cashier("admin", "admin123"), "A01", "宫保鸡丁");
		long a01 = SettleTest.table(backOffice, "A01").get("orderid").getAsLong();
		OrderCenterActivity centre = orderCentre();
		ListView list = tab(centre, R.id.order_center_settle_no_tv, 1);
		View row = list.getAdapter().getView(0, null, list);
		// For admin the clear button is visible; clearing asks with the order id, then marks the
		// back office row del 1, frees A01 and empties the unsettled tab.
		assertEquals(View.VISIBLE, row.findViewById(R.id.order_center_item_clear_btn).getVisibility());
		assertTrue(row.findViewById(R.id.order_center_item_clear_btn).performClick());
		assertEquals("清除账单号" + a01 + "内容，清除后将无法恢复，请确认？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		SettleTest.confirm();
		Pad.await(() -> list.getAdapter().getCount() == 0, 10000);
		assertEquals(1, backOffice.orders().get(0).getAsJsonObject().get("del").getAsInt());
		assertEquals(0, SettleTest.table(backOffice, "A01").get("status").getAsInt());
		Pad.click(centre, R.id.order_center_settle_no_tv);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void handlesThisTablesServiceCall() throws Exception {
		SettleTest.placed(cashier("cashier", "888888"), "A01", "宫保鸡丁");
		// A service call for table 101 goes out as the body of request 122; it arrives as one
		// Pad_Message row with status 0 and shows on A01's till as 加水 followed by a comma.
		JsonObject call = new JsonObject();
		call.addProperty("tableid", 101);
		call.addProperty("comment", "加水");
		call.addProperty("status", 0);
		try (PadClient customer = new PadClient(backOffice.getSocketPort())) {
			customer.request(122, PadClient.query("02:00:00:00:00:98", 98, "tableid", "101"), call.toString(), 5000);
		}
		Pad.await(() -> Pad.count("Pad_Message where status = 0") == 1, 10000);
		PreparePayActivity till = SettleTest.checkout("A01", PreparePayActivity.class);
		assertEquals("加水,", SettleTest.text(till, R.id.preparepay_handleservice_tv));
		Pad.click(till, R.id.preparepay_handleservice_btn);
		CashierServiceActivity calls = Pad.next(till, CashierServiceActivity.class);
		ListView list = calls.findViewById(R.id.service_lv);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("(未处理)", ((TextView) row.findViewById(R.id.service_item_state_tv)).getText().toString());
		// Handling the call sets the back office message to status 1 with the cashier as handler,
		// and the row's label switches to 已处理.
		assertTrue(row.findViewById(R.id.service_item_handle_btn).performClick());
		Pad.await(() -> backOffice.padMessages().get(0).getAsJsonObject().get("status").getAsInt() == 1, 10000);
		assertEquals("cashier", backOffice.padMessages().get(0).getAsJsonObject().get("handler").getAsString());
		Pad.await(() -> "(已处理)".equals(((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.service_item_state_tv)).getText().toString()), 10000);
	}

	/** Nothing starts MemberInfoActivity or PayTypeByMemberActivity: they are opened here as PreparePay would. */
	@Test
	public void looksUpAMemberAndSettlesByMemberCard() {
		PreparePayActivity till = till("cashier", "888888", "宫保鸡丁", "水煮鱼");
		// The mobile number finds no member, while card M0001 finds a 金卡 member and fills in the
		// mobile and id number fields.
		MemberInfoActivity member = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
		Pad.type(member, R.id.member_info_mobile_number_et, "13900000000");
		Pad.click(member, R.id.member_info_mobile_number_btn);
		Pad.await(() -> "无此会员".equals(SettleTest.text(member, R.id.member_info_query_result_et)), 10000);
		Pad.type(member, R.id.member_info_membership_card_et, "M0001");
		Pad.click(member, R.id.member_info_membership_card_btn);
		Pad.await(() -> "金卡".equals(SettleTest.text(member, R.id.member_info_query_result_et)), 10000);
		assertEquals("13800000001", SettleTest.text(member, R.id.member_info_mobile_number_et));
		assertEquals("110101199001011234", SettleTest.text(member, R.id.member_info_id_number_et));
		Pad.click(member, R.id.member_info_ok_btn);
		// OK returns result code 101 with the card in the memberShipCard extra, which is passed to
		// the till as the answer to a request with code 100.
		Intent result = shadowOf(member).getResultIntent();
		assertEquals(101, shadowOf(member).getResultCode());
		// PreparePay takes the member and at once switches back to non-member, keeping the member prices (35 + 62)
		shadowOf(till).callOnActivityResult(100, 101, result);
		Pad.awaitToast("请到前台进行会员结算", 1000);
		assertTrue(((RadioButton) till.findViewById(R.id.preparepay_member_no_rb)).isChecked());
		assertEquals("97.00元", SettleTest.text(till, R.id.preparepay_total_tv));
		// The member pay screen gets the amounts PreparePay would pass: 106 before discount, and
		// 97 both payable and received; it shows 97 as the new points.
		Intent pay = new Intent(till, PayTypeByMemberActivity.class).putExtra("payMoneyCount", 106.0)
				.putExtra("payMoneyCount_Yes_disCount_Can", 97.0).putExtra("payMoneyCount_Yes_disCount_Received", 97.0)
				.putExtra("membership_Card", result.getSerializableExtra("memberShipCard"));
		PayTypeByMemberActivity card = Robolectric.buildActivity(PayTypeByMemberActivity.class, pay).setup().get();
		assertEquals("M0001 （积分：1200 卡内余额：500.0）", SettleTest.text(card, R.id.paytype_by_member_memberid_tv));
		assertEquals("97", SettleTest.text(card, R.id.paytype_by_member_new_integral_tv));
		((RadioButton) card.findViewById(R.id.paytype_by_member_clear_yes_gb)).setChecked(true);
		Pad.click(card, R.id.paytype_by_member_ok_btn);
		Pad.await(() -> status() == 4, 10000);
		// Settling by card sends giveIntegral true in message 150 and frees A01.
		assertTrue(SettleTest.lastMessage(backOffice, 150).getAsJsonObject("datas_json").get("giveIntegral").getAsBoolean());
		assertEquals(0, SettleTest.table(backOffice, "A01").get("status").getAsInt());
	}

	/** Nothing starts these two screens either; their buttons do what they say. */
	@Test
	public void multipleLoginClosesAndOrderPayTypeReturnsItsChoice() {
		// Cancel finishes the multiple-login screen; on the pay-type screen the pay choice shows a
		// dialog, while the order choice returns result code 102 and finishes.
		MultipleLoginActivity multiple = Robolectric.buildActivity(MultipleLoginActivity.class).setup().get();
		Pad.click(multiple, R.id.login_cancle_btn);
		assertTrue(multiple.isFinishing());
		OrderPayTypeActivity choice = Robolectric.buildActivity(OrderPayTypeActivity.class).setup().get();
		((RadioButton) choice.findViewById(R.id.order_pay_pay_rb)).setChecked(true);
		Pad.click(choice, R.id.order_pay_type_confirm_btn);
		assertEquals("进入支付界面", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((RadioButton) choice.findViewById(R.id.order_pay_order_rb)).setChecked(true);
		Pad.click(choice, R.id.order_pay_type_confirm_btn);
		assertEquals(102, shadowOf(choice).getResultCode());
		assertTrue(choice.isFinishing());
	}

	// ------------------------------------------------------------------ helpers

	/** Cashier mode, A01 opened with the dishes placed, its pay button: the till. */
	private PreparePayActivity till(String account, String password, String... dishes) {
		// The dishes are placed on A01 in the order given, and A01's pay button opens the till.
		SettleTest.placed(cashier(account, password), "A01", dishes);
		return SettleTest.checkout("A01", PreparePayActivity.class);
	}

	/** The till's row of this dish. */
	private static View row(PreparePayActivity till, String dish) {
		// Builds each row with getView and matches its dish name label; if no row matches, the
		// test fails rather than getting null.
		ListView list = till.findViewById(R.id.preparepay_dish_lv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (dish.equals(((TextView) v.findViewById(R.id.preparepay_dishes_item_dishname_tv)).getText().toString())) {
				return v;
			}
		}
		throw new AssertionError("no row " + dish);
	}

	/** Home, 订单中心 (cashier mode): the order centre once its list arrived. */
	private static OrderCenterActivity orderCentre() {
		// On the home screen, index_promotion_tv is the button that opens the order centre in
		// cashier mode.
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_promotion_tv);
		return Pad.next(home, OrderCenterActivity.class);
	}

	/** Clicks the tab until the order list arrived shows this many rows. */
	private static ListView tab(OrderCenterActivity centre, int tab, int rows) {
		ListView list = centre.findViewById(R.id.order_center_order_table_lv);
		// Each poll clicks the tab again and then checks the row count, until the count matches or
		// 10 s pass.
		Pad.await(() -> {
			Pad.click(centre, tab);
			return list.getAdapter().getCount() == rows;
		}, 10000);
		return list;
	}

	/**
	 * Intent of the till that look() opened; it is static, so it keeps its value from one test to
	 * the next until look() runs again.
	 */
	private static Intent looked;

	/** 查单 on the order centre's row: the till the 117 reply opens. */
	private static PreparePayActivity look(OrderCenterActivity centre, int position) {
		ListView list = centre.findViewById(R.id.order_center_order_table_lv);
		View row = list.getAdapter().getView(position, null, list);
		assertTrue(row.findViewById(R.id.order_center_item_table_detail_btn).performClick());
		// The till is started asynchronously, so the test waits until the centre has started
		// something, records that intent, and then takes the activity.
		Pad.await(() -> shadowOf(centre).peekNextStartedActivity() != null, 10000);
		looked = shadowOf(centre).peekNextStartedActivity();
		return Pad.next(centre, PreparePayActivity.class);
	}

	/** The status of the back office's first order row. */
	private int status() {
		// Reads the back office's first order row; in the merge tests there are two rows, and this
		// still reads the first.
		return backOffice.orders().get(0).getAsJsonObject().get("status").getAsInt();
	}

	/** J9/J10 connect, Settings device mode cashier with the account, then J7 log in: the table overview. */
	private DistrictActivity cashier(String account, String password) {
		// Connects the pad as device S001 and saves cashier mode with the account; the settings
		// screen must have finished before login, which the assert checks.
		SetActivity set = Pad.connect(backOffice, "S001");
		((RadioButton) set.findViewById(R.id.setting_radio_cashier)).setChecked(true);
		Pad.type(set, R.id.setting_user_et, account);
		Pad.type(set, R.id.setting_pwd_et, password);
		Pad.click(set, R.id.setting_ok_btn);
		assertTrue(set.isFinishing());
		return SettleTest.tables(Pad.login(account, password));
	}

	/** Picks an item as a finger does: the spinner lays out and reports it with its view. */
	static void select(Spinner spinner, int position) {
		// Turns on Robolectric's real spinner selection for this one call, so the choice goes
		// through layout and the item-selected listener as a touch would; finally clears it so
		// later spinners do not inherit it.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			spinner.setSelection(position);
			// Runs the posted selection callback before returning.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	/** Types the amount into the open amount popup and confirms it. */
	private static void popup(String amount) {
		// Works on the most recently shown popup, so a popup still open after a refused value is
		// filled in again.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View view = popup.getContentView();
		((TextView) view.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et)).setText(amount);
		assertTrue(view.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn).performClick());
		// Idles the main looper so the work the confirm posted has run before the caller checks
		// the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tenders the back office recorded, "pay_type:amount". */
	private String tenders() {
		StringBuilder s = new StringBuilder("[");
		for (JsonElement p : backOffice.payments()) {
			JsonObject o = p.getAsJsonObject();
			// Adds ", " only before the second and later entries, since the builder holds just "["
			// before the first; no payments gives "[]".
			s.append(s.length() > 1 ? ", " : "").append(o.get("pay_type").getAsInt()).append(':').append(o.get("amount").getAsDouble());
		}
		return s.append(']').toString();
	}
}

package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lornerix.phoneehd.activity.DistrictActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.PayTypeByNoMemberActivity;
import com.lornerix.phoneehd.activity.PreparePayActivity;
import com.lornerix.phoneehd.activity.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backoffice.BackOffice;

/** Cashier mode: the till (J66-J74), member settlement (J74b) and the order centre (J75-J78b). */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
	private BackOffice backOffice;

	@Before
	public void startBackOffice() throws Exception {
		backOffice = BackOffice.start(0, 0);
	}

	@After
	public void stopBackOffice() {
		backOffice.stop();
	}

	@Test
	public void takesPaymentInTwoTendersAndClearsTheTable() {
		SettleTest.placed(cashier("cashier", "888888"), "A01", "宫保鸡丁", "水煮鱼");
		PreparePayActivity till = SettleTest.checkout("A01", PreparePayActivity.class);
		assertEquals("106.00元", SettleTest.text(till, R.id.preparepay_total_tv));
		Pad.click(till, R.id.preparepay_pay_sure_btn);
		PayTypeByNoMemberActivity pay = Pad.next(till, PayTypeByNoMemberActivity.class);
		assertEquals("106.00", SettleTest.text(pay, R.id.paytype_by_nomember_consume_money_et));
		Pad.click(pay, R.id.paytype_by_nomember_pay_type1_tv);
		popup("100");
		Pad.click(pay, R.id.paytype_by_nomember_pay_type2_tv);
		popup("10");
		assertEquals("4.00", SettleTest.text(pay, R.id.paytype_by_nomember_zhaoling_tv));
		Spinner source = pay.findViewById(R.id.paytype_by_nomember_source_spin1);
		select(source, 1);
		Spinner found = pay.findViewById(R.id.paytype_by_nomember_source_spin2);
		Pad.await(() -> found.getAdapter().getCount() == 1, 10000);
		assertEquals("预定单号：" + SettleTest.table(backOffice, "A01").get("orderid").getAsLong(), found.getAdapter().getItem(0));
		Pad.click(pay, R.id.paytype_by_nomember_print_cashier_order_tv);
		((RadioButton) pay.findViewById(R.id.paytype_by_nomember_clear_yes_gb)).setChecked(true);
		Pad.click(pay, R.id.paytype_by_nomember_ok_btn);
		Pad.await(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000);
		Pad.next(pay, DistrictActivity.class);
		JsonObject row = backOffice.orders().get(0).getAsJsonObject();
		assertEquals(4, row.get("status").getAsInt());
		assertEquals("cashier", row.get("cashier_account").getAsString());
		assertEquals(0, SettleTest.table(backOffice, "A01").get("status").getAsInt());
		assertEquals("[0:100.0, 7:10.0]", tenders());
		assertTrue(SettleTest.lastMessage(backOffice, 150).getAsJsonObject("datas_json").get("isprint").getAsBoolean());
	}

	// ------------------------------------------------------------------ helpers

	/** J9/J10 connect, Settings device mode cashier with the account, then J7 log in: the table overview. */
	private DistrictActivity cashier(String account, String password) {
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
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			spinner.setSelection(position);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	/** Types the amount into the open amount popup and confirms it. */
	private static void popup(String amount) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View view = popup.getContentView();
		((TextView) view.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et)).setText(amount);
		assertTrue(view.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tenders the back office recorded, "pay_type:amount". */
	private String tenders() {
		StringBuilder s = new StringBuilder("[");
		for (JsonElement p : backOffice.payments()) {
			JsonObject o = p.getAsJsonObject();
			s.append(s.length() > 1 ? ", " : "").append(o.get("pay_type").getAsInt()).append(':').append(o.get("amount").getAsDouble());
		}
		return s.append(']').toString();
	}
}

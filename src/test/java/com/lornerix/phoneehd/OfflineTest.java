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

import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.DistrictActivity;
import com.lornerix.phoneehd.activity.OffLineActivity;
import com.lornerix.phoneehd.activity.OpenTableActivity;
import com.lornerix.phoneehd.activity.SetActivity;
import com.lornerix.service.ReConnectService;
import com.lornerix.util.SystemParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import backoffice.BackOffice;

/** J79 lose the connection: the offline screen, reconnecting, offline mode and its work, the upload (125); J82. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
	private BackOffice backOffice;
	private DistrictActivity district;

	@Before
	public void connectAndLogIn() throws Exception {
		SystemParam.offlineflag = false;
		SystemParam.isClickOffAlertSingal = false;
		backOffice = BackOffice.start(0, 0);
		SetActivity set = Pad.connect(backOffice, "S001");
		Pad.click(set, R.id.title_back_btn);
		district = awaitNext(Pad.login("waiter", "123456"), DistrictActivity.class);
		GridView tables = district.findViewById(R.id.dining_gv);
		Pad.await(() -> tables.getAdapter() != null && tables.getAdapter().getCount() > 0, 10000);
	}

	@After
	public void stopBackOffice() {
		backOffice.stop();
		SystemParam.offlineflag = false;
	}

	static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
		Pad.await(() -> shadowOf(from).peekNextStartedActivity() != null, 25000);
		return Pad.next(from, expected);
	}

	/** Stops the back office; the pad notices, opens the offline screen, and after the reconnect delay asks. */
	private AlertDialog loseTheConnection() throws Exception {
		backOffice.stop();
		OffLineActivity off = awaitNext(district, OffLineActivity.class);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SystemParam.reconnectTime + 1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("服务器连接异常，是否需要重新连接?", shadowOf(dialog).getMessage().toString());
		assertFalse(off.isFinishing());
		return dialog;
	}

	private void restartBackOffice() throws Exception {
		backOffice = BackOffice.start(backOffice.getSocketPort(), backOffice.getHttpPort());
	}

	private static void tap(AlertDialog dialog, int id) {
		assertTrue(dialog.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent startedService(Class<?> type) {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(type.getName())) {
				return intent;
			}
		}
		throw new AssertionError(type.getSimpleName() + " not started");
	}

	private static long scalar(String sql, String... args) {
		Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, args);
		cursor.moveToFirst();
		long value = cursor.getLong(0);
		cursor.close();
		return value;
	}

	private JsonObject table(String name) {
		for (JsonElement t : backOffice.tables()) {
			if (name.equals(t.getAsJsonObject().get("name").getAsString())) {
				return t.getAsJsonObject();
			}
		}
		throw new AssertionError(name);
	}

	private DishListActivity openTable(String name) {
		GridView tables = district.findViewById(R.id.dining_gv);
		int position = 0;
		while (!name.equals(((Dining_Table_Info) tables.getAdapter().getItem(position)).getName())) {
			position++;
		}
		tables.performItemClick(null, position, 0);
		OpenTableActivity open = Pad.next(district, OpenTableActivity.class);
		Pad.type(open, R.id.open_table_count_et, "2");
		Pad.click(open, R.id.login_ok_btn);
		return awaitNext(open, DishListActivity.class);
	}

	@Test
	public void lostConnectionAsksAndReconnects() throws Exception {
		AlertDialog dialog = loseTheConnection();
		restartBackOffice();
		tap(dialog, R.id.alert_dialog_one_yes);
		Pad.await(() -> backOffice.connectedPads() == 1, 5000);
		assertFalse(SystemParam.offlineflag);
	}

	@Test
	public void offlineModeOpensATableLocallyAndUploadsItOnReconnect() throws Exception {
		AlertDialog dialog = loseTheConnection();
		tap(dialog, R.id.alert_dialog_one_no);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您是否真的要进入离线操作？", shadowOf(sure).getMessage().toString());
		sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SystemParam.offlineflag);

		openTable("A01");
		long order = SystemParam.currentOrderId;
		assertEquals(15, (order + "").length());
		assertEquals(1, scalar("select count(*) from Order_Table_Map where OrderID = ? and offlinesign = ?", order + "",
				SystemParam.padid + ""));

		restartBackOffice();
		Robolectric.buildService(ReConnectService.class, startedService(ReConnectService.class)).create();
		Pad.await(() -> !SystemParam.offlineflag && table("A01").get("status").getAsInt() == 1, 15000);
		assertEquals(order, table("A01").get("orderid").getAsLong());
	}
}

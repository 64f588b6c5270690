/*
 * Exercises the home screen's buttons. These are the promotion and introduction texts, the menu
 * and login being locked before a sync and when macflag is false, cashier mode turning the
 * promotions button into the order centre, the back key exiting, and the five-tap domain editor.
 * Tests that need store data call syncedHome, which starts a BackOffice and keeps it in the field
 * so the @After hook can leave it. Tests that never sync leave the field null, and the hook skips
 * them. SystemParam statics outlive a single test, so the tests set offlineflag and restore
 * macflag themselves.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lornerix.phoneehd.activity.ChangeDomainNameActivity;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.EnterPriseIntroduceActivity;
import com.lornerix.phoneehd.activity.FavorableActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.OrderCenterActivity;
import com.lornerix.phoneehd.activity.SetActivity;
import com.lornerix.service.AutoWifiByMacService;
import com.lornerix.service.ReConnectService;
import com.lornerix.util.SystemParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backoffice.BackOffice;

/** The home screen's jobs: J1 promotions, J2 order centre, J3 introduction, J4 menu, J6 settings, J6a exit, J6b domain. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private BackOffice backOffice;

	@Before
	public void online() {
		// offlineflag is static, and an earlier test can leave it true, so each test here starts
		// online.
		SystemParam.offlineflag = false;
	}

	@After
	public void stopBackOffice() throws InterruptedException {
		// Not every test starts a back office; those that skip syncedHome leave the field null.
		if (backOffice != null) {
			Pad.leave(backOffice);
		}
	}

	/** Connects and synchronises (J9/J10); without texts, the store has no promotions or introduction. */
	private IndexActivity syncedHome(boolean withTexts) throws IOException {
		if (withTexts) {
			backOffice = BackOffice.start(0, 0);
		} else {
			// Copies stubs/backoffice/seed.json into a temp file with the introduction and
			// promotion sentences replaced by empty strings, then starts the back office on that
			// copy, so the store syncs with both texts empty.
			String seed = new String(Files.readAllBytes(Paths.get("stubs/backoffice/seed.json")), StandardCharsets.UTF_8);
			Path file = Files.createTempFile("seed", ".json");
			Files.write(file, seed.replace("本店主营川粤家常菜。", "").replace("周一至周五午市饮料八折。", "").getBytes(StandardCharsets.UTF_8));
			backOffice = BackOffice.start(0, 0, file);
		}
		Pad.connect(backOffice, "S001");
		return Pad.home();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void promotionsAndIntroductionShowTheStoresTexts() throws IOException {
		IndexActivity home = syncedHome(true);
		Pad.click(home, R.id.index_promotion_tv);
		FavorableActivity favorable = Pad.next(home, FavorableActivity.class);
		// The screens put two tabs in front of the store's text, so the expected strings include
		// them.
		assertEquals("\t\t周一至周五午市饮料八折。", text(favorable, R.id.favorable_activity_tv));
		assertEquals("示范饭庄", text(favorable, R.id.title_back_btn_tv));
		Pad.click(home, R.id.index_introduce_tv);
		EnterPriseIntroduceActivity introduce = Pad.next(home, EnterPriseIntroduceActivity.class);
		assertEquals("\t\t本店主营川粤家常菜。", text(introduce, R.id.enterprise_introduce_tv));
	}

	@Test
	public void withoutPromotionsOrIntroductionTheHomeScreenSaysSo() throws IOException {
		IndexActivity home = syncedHome(false);
		Pad.click(home, R.id.index_promotion_iv);
		Pad.awaitToast("暂时无优惠活动!!", 1000);
		Pad.click(home, R.id.index_introduce_iv);
		Pad.awaitToast("暂时无企业介绍", 1000);
		// With both texts empty, each tap shows only its toast and starts no activity.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void menuAndLoginAskForASyncFirstThenTheMenuOpensToLook() throws IOException {
		SystemParam.TZDBConnection.delete("Installtion_Info", null, null); // a pad never registered (the DB outlives tests)
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_intodish_tv);
		Pad.click(home, R.id.index_login_btn);
		// The menu label and the login button each show the same sync-first toast, so exactly two
		// copies are expected.
		assertEquals(2, Collections.frequency(Pad.toasts(), "请您先点击系统设置按钮,同步数据之后再进行其他操作,谢谢"));
		SystemParam.macflag = false; // the device's MAC could not be read: 产品已过期
		// The finally block restores macflag even if a click throws, so later tests keep a
		// readable MAC.
		try {
			Pad.click(home, R.id.index_seting_tv);
			Pad.click(home, R.id.index_intodish_tv);
			Pad.click(home, R.id.index_login_btn);
		} finally {
			SystemParam.macflag = true;
		}
		// While macflag is false, the settings click is refused too, so all three clicks in the
		// try block show the expired toast, counted by its prefix.
		assertEquals(3, Pad.toasts().stream().filter(t -> t.startsWith("产品已过期,请联系")).count());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		// With macflag restored, settings opens even on a pad that has never synced.
		Pad.click(home, R.id.index_seting_tv);
		assertTrue(Pad.next(home, SetActivity.class) != null);
		home = syncedHome(true);
		// A non-zero table id is set first, so the test can show that opening the menu from home
		// clears it to 0 and passes SeeOnly as true.
		SystemParam.currentTableId = 101L;
		Pad.click(home, R.id.index_intodish_iv);
		Intent intent = shadowOf(home).peekNextStartedActivity();
		assertTrue(intent.getBooleanExtra("SeeOnly", false));
		DishListActivity menu = Pad.next(home, DishListActivity.class);
		assertEquals(0L, SystemParam.currentTableId);
		assertTrue(menu != null);
	}

	@Test
	public void cashierModeOpensTheOrderCentre() throws IOException {
		syncedHome(true);
		// The home activity from syncedHome is dropped; a fresh one is taken to open settings.
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_seting_tv);
		SetActivity set = Pad.next(home, SetActivity.class);
		// Choosing the cashier radio and logging in as cashier finishes the settings screen; the
		// home screen built afterwards shows the changed label.
		set.findViewById(R.id.setting_radio_cashier).performClick();
		Pad.type(set, R.id.setting_user_et, "cashier");
		Pad.type(set, R.id.setting_pwd_et, "888888");
		Pad.click(set, R.id.setting_ok_btn);
		assertTrue(set.isFinishing());
		home = Pad.home();
		// In cashier mode the promotions label reads as the order centre, and tapping it opens
		// OrderCenterActivity.
		assertEquals("订单中心", text(home, R.id.index_promotion_tv));
		Pad.click(home, R.id.index_promotion_tv);
		OrderCenterActivity centre = Pad.next(home, OrderCenterActivity.class);
		// The log is matched as JSON text, so this waits up to 5 s for any message whose type is
		// 166.
		Pad.await(() -> backOffice.messages().toString().contains("\"type\":166"), 5000);
		assertTrue(centre != null);
	}

	@Test
	public void backAsksThenExitsStoppingTheServices() {
		IndexActivity home = Pad.home();
		// The back key does not exit at once; it opens a confirmation dialog whose positive button
		// does the exit.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pad.await(() -> true, 0);
		List<String> stopped = new ArrayList<String>();
		// Drains every stopped-service intent recorded for the application until
		// getNextStoppedService returns null, collecting their class names.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null;) {
			stopped.add(i.getComponent().getClassName());
		}
		assertTrue(stopped.contains(ReConnectService.class.getName()) && stopped.contains(AutoWifiByMacService.class.getName()));
		assertTrue(home.isFinishing());
		// Exiting also kills the pad's own process, as recorded by ShadowProcess for myPid.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void fiveQuickTapsOnTheLogoChangeTheQrDomain() {
		IndexActivity home = Pad.home();
		// Four taps are not enough; no activity may start until the fifth tap.
		for (int i = 0; i < 4; i++) {
			tapLogo(home);
		}
		assertEquals(null, shadowOf(home).peekNextStartedActivity());
		tapLogo(home);
		ChangeDomainNameActivity change = Pad.next(home, ChangeDomainNameActivity.class);
		// The editor opens holding the current SystemParam.httpPostQrcodeDomain.
		assertEquals(SystemParam.httpPostQrcodeDomain, text(change, R.id.change_domain_name_et));
		Pad.type(change, R.id.change_domain_name_et, "http://127.0.0.1:8080");
		Pad.click(change, R.id.change_domain_name_save_btn);
		// Saving stores the value in the preferences file httpPostQrcodeDomain, under a key of the
		// same name.
		assertEquals("http://127.0.0.1:8080", home.getSharedPreferences("httpPostQrcodeDomain", 0).getString("httpPostQrcodeDomain", null));
		assertTrue(change.isFinishing());
		for (int i = 0; i < 5; i++) {
			tapLogo(home);
		}
		change = Pad.next(home, ChangeDomainNameActivity.class);
		// Saving an empty field sets SystemParam.httpPostQrcodeDomain to the value asserted below
		// rather than to an empty string.
		Pad.type(change, R.id.change_domain_name_et, "");
		Pad.click(change, R.id.change_domain_name_save_btn);
		assertEquals("http://emenu.example", SystemParam.httpPostQrcodeDomain);
	}

	private static void tapLogo(IndexActivity home) {
		// Each tap is a single ACTION_DOWN at (1,1), with down and event time set to the current
		// uptime; no ACTION_UP is sent.
		long t = SystemClock.uptimeMillis();
		home.findViewById(R.id.index_app_name_iv).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}
}

/*
 * Runs the queue desk screens against an in-process back office and checks what the pad shows,
 * stores and prints. Each case goes through queueDesk, which picks queue mode in settings, logs in
 * a waiter and opens the queue screen from home. Queue entries from other pads come in through a
 * PadClient sending request type 175, and the entries are then read back with backOffice.queue().
 * The helpers read the screen straight from views and adapters, and they idle the main looper
 * after each click so its handlers run before anything is asserted. The back office is started
 * fresh before each case, and the printer too when a case needs one; both are stopped afterwards.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;
import com.lornerix.phoneehd.activity.AgainWaitActivity;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.QueueActivity;
import com.lornerix.phoneehd.activity.QueueGetNumberActivity;
import com.lornerix.phoneehd.activity.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.BindException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backoffice.BackOffice;
import backoffice.PadClient;
import backoffice.PrinterStandIn;

/** J80a-f: the queue desk (padType 5). */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {
	/**
	 * Started fresh in start() and released in stop(), so no queue entries carry over from one
	 * case to the next.
	 */
	private BackOffice backOffice;
	/**
	 * Only set by cases that check printed tickets; stop() skips it when it is still null.
	 */
	private PrinterStandIn printer;

	@Before
	public void start() throws Exception {
		backOffice = BackOffice.start(0, 0);
	}

	@After
	public void stop() {
		Pad.leave(backOffice);
		if (printer != null) printer.stop();
	}

	@Test
	public void takesANumberWithTheKeypad() throws Exception {
		printer = printer();
		QueueActivity queue = queueDesk();
		QueueGetNumberActivity take = openTakeNumber(queue);
		// The keypad writes into whichever field was last touched, so the phone field is tapped
		// before any digits are keyed.
		tap(take.findViewById(R.id.queue_get_number_phone_et));
		keys(take, "13800138000");
		// Confirming the phone moves the keypad on to the guest count, so the next "6" becomes the
		// party size and not an extra phone digit.
		Pad.click(take, R.id.queue_right_key_sure);
		keys(take, "6");
		assertEquals("13800138000", text(take, R.id.queue_get_number_phone_et));
		// The table-type radio buttons have ids 0, 1 and 2. Six guests falls in the B range (5-8),
		// so index 1 is checked.
		assertTrue(((RadioButton) take.findViewById(1)).isChecked());
		assertTrue(!((RadioButton) take.findViewById(0)).isChecked());
		Pad.click(take, R.id.queue_get_number_getnum_btn);
		Pad.awaitToast("取号成功！", 10000);
		assertTrue(take.isFinishing());
		assertEquals(1, backOffice.queue().size());
		assertEquals("B", backOffice.queue().get(0).getAsJsonObject().get("type_name").getAsString());
		assertEquals(6, backOffice.queue().get(0).getAsJsonObject().get("dish_people").getAsInt());
		assertEquals("13800138000", backOffice.queue().get(0).getAsJsonObject().get("phone_number").getAsString());
		// Printing runs apart from the toast, so the check polls the printer's jobs until the
		// first B ticket, numbered B1, shows up.
		Pad.await(() -> printer.jobs().stream().anyMatch(j -> j.contains("您排在B1号")), 5000);
	}

	@Test
	public void showsTheQueueByTableTypeAndTab() throws Exception {
		try (PadClient door = new PadClient(backOffice.getSocketPort())) {
			take(door, 1, 2);
			take(door, 1, 3);
			take(door, 2, 6);
			// Type 181 with status 2 sets entry 2 (A, 3 guests) to status 2. That takes it off the
			// waiting tab and puts it on the timeout tab.
			door.request(181, PadClient.query("door", 99, "status", "2", "queue_id", "2"), null, 5000);
			QueueActivity queue = queueDesk();
			// Waiting per type: A has entry 1, B has entry 3 and C has none, since entry 2 is no
			// longer waiting.
			assertEquals(Arrays.asList("1", "1", "0"), counts(queue));
			assertEquals(Arrays.asList("A类桌", "B类桌", "C类桌"), typeNames(queue));
			assertEquals(Arrays.asList("A1 2 排队中"), rows(queue));
			ListView list = queue.findViewById(R.id.queue_user_queue_lv);
			String waited = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.queue_item_wait_time_tv)).getText().toString();
			// The entry was taken moments ago, so the wait shown is 0 or 1 minute depending on
			// when the minute boundary falls.
			assertTrue(waited, waited.matches("[01]分钟"));
			tableType(queue, 1);
			assertEquals(Arrays.asList("B1 6 排队中"), rows(queue));
			tableType(queue, 0);
			Pad.click(queue, R.id.queue_timeout_btn);
			// The counts follow the selected tab: on the timeout tab only A has an entry, namely
			// A2.
			assertEquals(Arrays.asList("1", "0", "0"), counts(queue));
			assertEquals(Arrays.asList("A2 3 已就餐/过时"), rows(queue));
			Pad.click(queue, R.id.queue_ing_btn);
			take(door, 3, 10);
			Pad.click(queue, R.id.queue_refresh_btn);
			// Refresh reloads from the back office and runs asynchronously, so the new C entry is
			// polled for rather than asserted at once.
			Pad.await(() -> counts(queue).equals(Arrays.asList("1", "1", "1")), 10000);
		}
	}

	@Test
	public void callsANumberWithChimeAndVoice() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Registers a duration for the chime resource so Robolectric's media player shadow can
		// load it. 800 is the duration and 0 the preparation delay, both in milliseconds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
				+ "/" + R.raw.dingdong), new ShadowMediaPlayer.MediaInfo(800, 0));
		// Records every media player the app creates, so the case can count chimes and check that
		// the one created is playing.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// The spoken-text list is cleared first so the assertion sees only the announcement made
		// by this case.
		SpeechSynthesizer.getSpokenTexts().clear();
		try (PadClient door = new PadClient(backOffice.getSocketPort())) {
			take(door, 1, 2);
		}
		QueueActivity queue = queueDesk();
		Pad.click(queue, R.id.queue_call_btn);
		// Calling with no row selected is refused at once with a toast, and nothing is sent.
		assertEquals("请先选中一条排队信息", Pad.toast());
		select(queue, 0);
		Pad.click(queue, R.id.queue_call_btn);
		Pad.awaitToast("呼叫成功！", 10000);
		assertEquals(Arrays.asList("请A1号顾客前来就餐，祝您用餐愉快"), SpeechSynthesizer.getSpokenTexts());
		assertEquals(1, players.size());
		assertEquals(R.raw.dingdong, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// A successful call sets the entry to status 1, which the list then shows as 呼叫中.
		assertEquals(1, backOffice.queue().get(0).getAsJsonObject().get("status").getAsInt());
		Pad.await(() -> rows(queue).equals(Arrays.asList("A1 2 呼叫中")), 10000);
	}

	@Test
	public void seatsOrVoidsANumber() throws Exception {
		try (PadClient door = new PadClient(backOffice.getSocketPort())) {
			take(door, 1, 2);
			take(door, 1, 3);
		}
		QueueActivity queue = queueDesk();
		Pad.click(queue, R.id.queue_dish_btn);
		assertEquals("请先选中一条排队信息", Pad.toast());
		select(queue, 0);
		Pad.click(queue, R.id.queue_dish_btn);
		Pad.awaitToast("就餐成功！", 10000);
		// Seating A1 takes it off the waiting list, which leaves only A2.
		Pad.await(() -> rows(queue).equals(Arrays.asList("A2 3 排队中")), 10000);
		select(queue, 0);
		Pad.click(queue, R.id.queue_invalid_btn);
		Pad.awaitToast("作废成功！", 10000);
		Pad.await(() -> rows(queue).isEmpty() && counts(queue).get(0).equals("0"), 10000);
		for (JsonElement e : backOffice.queue()) {
			// Seating and voiding both end with status 2 in the back office.
			assertEquals(2, e.getAsJsonObject().get("status").getAsInt());
		}
	}

	@Test
	public void requeuesAMissedNumber() throws Exception {
		try (PadClient door = new PadClient(backOffice.getSocketPort())) {
			take(door, 1, 2);
			take(door, 1, 3);
			take(door, 1, 4);
			// Entry 1 (A1) is set to status 2, so it appears on the timeout tab, where it can be
			// requeued.
			door.request(181, PadClient.query("door", 99, "status", "2", "queue_id", "1"), null, 5000);
		}
		QueueActivity queue = queueDesk();
		Pad.click(queue, R.id.queue_timeout_btn);
		select(queue, 0);
		// Selecting a timed-out row shows a dialog instead of just highlighting the row. Its "no"
		// button leads to the requeue screen.
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.again_wait_dialog_no_btn).performClick();
		AgainWaitActivity again = Pad.next(queue, AgainWaitActivity.class);
		assertEquals("A1", text(again, R.id.again_wait_number_tv));
		// take() builds the phone from the party size, so A1 with 2 guests has "1390000000" + 2.
		assertEquals("13900000002", text(again, R.id.again_wait_phone_tv));
		((RadioButton) again.findViewById(R.id.again_wait_queue2_rb)).performClick();
		Pad.click(again, R.id.again_wait_save_btn);
		Pad.await(again::isFinishing, 10000);
		assertEquals(100, shadowOf(again).getResultCode());
		// Robolectric does not pass activity results back by itself, so result code 100 is handed
		// to the queue screen by hand; that makes it reload.
		shadowOf(queue).receiveResult(shadowOf(queue).getNextStartedActivityForResult().intent, 100, null);
		Pad.click(queue, R.id.queue_ing_btn);
		// The requeued A1 now comes after the entries that were still waiting.
		Pad.await(() -> rows(queue).equals(Arrays.asList("A2 3 排队中", "A3 4 排队中", "A1 2 排队中")), 10000);
	}

	@Test
	public void resetsTheNumbering() throws Exception {
		try (PadClient door = new PadClient(backOffice.getSocketPort())) {
			take(door, 1, 2);
			take(door, 2, 6);
			QueueActivity queue = queueDesk();
			Pad.click(queue, R.id.queue_reset_number_btn);
			ShadowDialog.getLatestDialog().findViewById(R.id.reset_number_dialog_reset_btn).performClick();
			// A reset takes two dialogs: the reset choice, then a confirmation.
			ShadowDialog.getLatestDialog().findViewById(R.id.reset_number_sure_dialog_sure_btn).performClick();
			Pad.awaitToast("重置编码成功！", 10000);
			Pad.await(() -> counts(queue).equals(Arrays.asList("0", "0", "0")), 10000);
			assertEquals(0, backOffice.queue().size());
			take(door, 2, 5);
			Pad.click(queue, R.id.queue_refresh_btn);
			tableType(queue, 1);
			// B1 had been taken before the reset. A new B entry getting B1 again shows that the
			// numbering restarted.
			Pad.await(() -> rows(queue).equals(Arrays.asList("B1 5 排队中")), 10000);
		}
	}


	@Test
	public void guestsChooseTheTableType() throws Exception {
		QueueGetNumberActivity take = openTakeNumber(queueDesk());
		tap(take.findViewById(R.id.queue_get_number_people_et));
		keys(take, "0");
		// A leading zero is ignored, so the count field stays empty.
		assertEquals("", text(take, R.id.queue_get_number_people_et));
		keys(take, "3");
		assertEquals(Arrays.asList(true, false, false), checked(take));
		// Back deletes the "3", so the "10" that follows is not appended to it.
		Pad.click(take, R.id.queue_right_key_back);
		keys(take, "10");
		assertEquals("10", text(take, R.id.queue_get_number_people_et));
		// Ten guests fits only the C range, so C is checked.
		assertEquals(Arrays.asList(false, false, true), checked(take));
		// a type whose seats don't fit asks first; cancel keeps the fitting one
		take.findViewById(1).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("B桌适合 5-8人，目前就餐人数为10人，\n确定要换成B桌吗？", shadowOf(ask).getMessage().toString());
		// Cancelling the mismatch dialog leaves the earlier choice as it was. Confirming it,
		// below, switches to B.
		press(ask, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList(false, false, true), checked(take));
		take.findViewById(1).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(false, true, false), checked(take));
		Pad.click(take, R.id.queue_get_number_getnum_btn);
		Pad.awaitToast("取号成功！", 10000);
		// Radio index 1 is stored as table_type 2, so the stored type is the index plus one.
		assertEquals(2, backOffice.queue().get(0).getAsJsonObject().get("table_type").getAsInt());
	}

	@Test
	public void emptyOrTooManyGuestsAreRefused() throws Exception {
		QueueGetNumberActivity take = openTakeNumber(queueDesk());
		Pad.click(take, R.id.queue_get_number_getnum_btn);
		// An empty guest count sets an error on the field, and no number is taken.
		assertEquals("就餐人数不能为空！", ((EditText) take.findViewById(R.id.queue_get_number_people_et)).getError().toString());
		take.findViewById(2).performClick();
		// Choosing a type while the count is empty shows a dialog instead of checking the type.
		assertEquals("就餐人数不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tap(take.findViewById(R.id.queue_get_number_people_et));
		keys(take, "13");
		// 13 is over the largest table's capacity, so a dialog appears and no type stays checked.
		assertEquals("输入值已超过桌台最大人数！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(Arrays.asList(false, false, false), checked(take));
		Pad.click(take, R.id.queue_get_number_getnum_btn);
		Pad.awaitToast("取号成功！", 10000);
		// the largest type takes the party
		assertEquals(1, backOffice.queue().size());
		assertEquals(3, backOffice.queue().get(0).getAsJsonObject().get("table_type").getAsInt());
	}

	// ------------------------------------------------------------------ helpers

	/** Settings: queue mode with a staff login, then the home screen's queue button. */
	private QueueActivity queueDesk() {
		// Pad.connect returns the settings screen for staff code S001. The case then picks queue
		// mode and logs in from there.
		SetActivity set = Pad.connect(backOffice, "S001");
		((RadioButton) set.findViewById(R.id.setting_queue_model)).performClick();
		Pad.type(set, R.id.setting_user_et, "waiter");
		Pad.type(set, R.id.setting_pwd_et, "123456");
		Pad.click(set, R.id.setting_ok_btn);
		assertTrue(set.isFinishing());
		IndexActivity home = Pad.home();
		// In queue mode the home button that usually leads elsewhere reads 排队叫号, and it opens the
		// queue screen.
		assertEquals("排队叫号", text(home, R.id.index_intodish_tv));
		Pad.click(home, R.id.index_intodish_tv);
		QueueActivity queue = Pad.next(home, QueueActivity.class);
		// The table-type buttons load asynchronously. The cases index all three, so the helper
		// waits for them before returning.
		Pad.await(() -> ((ViewGroup) queue.findViewById(R.id.queue_table_ll)).getChildCount() == 3, 10000);
		return queue;
	}

	/** The ticket printer on 127.0.0.1:9100, the port the app prints to (waits while it is taken). */
	private static PrinterStandIn printer() throws Exception {
		// Tries to bind port 9100 every 200 ms. The assertion fails once i reaches 300, so the
		// wait is about 60 seconds at most.
		for (int i = 0;; i++) {
			try {
				// A new temporary directory is created on every attempt, including the failed
				// ones.
				return PrinterStandIn.start(9100, Files.createTempDirectory("queue-print").toFile());
			} catch (BindException e) {
				assertTrue("port 9100 busy", i < 300);
				Thread.sleep(200);
			}
		}
	}

	/** Another pad at the door takes a number. */
	private static void take(PadClient door, int tableType, int people) throws Exception {
		JsonObject q = new JsonObject();
		q.addProperty("store_id", 1);
		// The phone is derived from the party size, for example 3 guests gives 13900000003. Two
		// entries with the same size share a phone.
		q.addProperty("phone_number", "1390000000" + people);
		q.addProperty("dish_people", people);
		q.addProperty("table_type", tableType);
		// Request type 175 must get a reply within 5 seconds, or the case fails here.
		assertTrue(door.request(175, PadClient.query("door", 99), q, 5000) != null);
	}

	/** The waiting count on each table-type button. */
	private static List<String> counts(QueueActivity queue) {
		List<String> out = new ArrayList<>();
		ViewGroup types = queue.findViewById(R.id.queue_table_ll);
		for (int i = 0; i < types.getChildCount(); i++) {
			// Reads the children in layout order, so index 0 is A, 1 is B and 2 is C, matching
			// typeNames.
			out.add(((TextView) types.getChildAt(i).findViewById(R.id.queue_table_model_people_btn)).getText().toString());
		}
		return out;
	}

	private static List<String> typeNames(QueueActivity queue) {
		List<String> out = new ArrayList<>();
		ViewGroup types = queue.findViewById(R.id.queue_table_ll);
		for (int i = 0; i < types.getChildCount(); i++) {
			out.add(((TextView) types.getChildAt(i).findViewById(R.id.queue_table_model_people_tv)).getText().toString());
		}
		return out;
	}

	private static void tableType(QueueActivity queue, int index) {
		((ViewGroup) queue.findViewById(R.id.queue_table_ll)).getChildAt(index).performClick();
		// Idling the main looper runs the click's reload before the caller reads the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows of the list as shown: number, guests, status. */
	private static List<String> rows(QueueActivity queue) {
		List<String> out = new ArrayList<>();
		ListView list = queue.findViewById(R.id.queue_user_queue_lv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter with no view to reuse, so the text is what
			// the adapter binds now.
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) row.findViewById(R.id.queue_item_code_tv)).getText() + " "
					+ ((TextView) row.findViewById(R.id.queue_item_people_tv)).getText() + " "
					+ ((TextView) row.findViewById(R.id.queue_item_status_tv)).getText());
		}
		return out;
	}

	private static void select(QueueActivity queue, int position) {
		ListView list = queue.findViewById(R.id.queue_user_queue_lv);
		// Passes the position as both position and id, which is what the list's click listener
		// gets.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static QueueGetNumberActivity openTakeNumber(QueueActivity queue) {
		Pad.click(queue, R.id.queue_get_number_btn);
		return Pad.next(queue, QueueGetNumberActivity.class);
	}

	private static void keys(QueueGetNumberActivity take, String digits) {
		// Index d holds key d, so each character maps to its key by c - '0'. The string must hold
		// only the digits 0-9.
		int[] ids = { R.id.queue_right_key0, R.id.queue_right_key1, R.id.queue_right_key2, R.id.queue_right_key3,
				R.id.queue_right_key4, R.id.queue_right_key5, R.id.queue_right_key6, R.id.queue_right_key7,
				R.id.queue_right_key8, R.id.queue_right_key9 };
		for (char c : digits.toCharArray()) {
			Pad.click(take, ids[c - '0']);
		}
	}

	private static List<Boolean> checked(QueueGetNumberActivity take) {
		List<Boolean> out = new ArrayList<>();
		// The three type radios have the plain ids 0, 1 and 2, not resource ids.
		for (int i = 0; i < 3; i++) {
			out.add(((RadioButton) take.findViewById(i)).isChecked());
		}
		return out;
	}

	private static void press(AlertDialog dialog, int which) {
		// Idling after the click lets the dialog's listener update the radios before they are
		// read.
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger tap on a view (down, up). */
	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		// Sends a down and then an up event 50 ms apart at (5, 5), as a finger would, because the
		// fields react to touch and not to performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}

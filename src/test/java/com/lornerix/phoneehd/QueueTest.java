package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.QueueActivity;
import com.lornerix.phoneehd.activity.QueueGetNumberActivity;
import com.lornerix.phoneehd.activity.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backoffice.BackOffice;
import backoffice.PrinterStandIn;

/** J80a-f: the queue desk (padType 5). */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {
	private BackOffice backOffice;
	private PrinterStandIn printer;

	@Before
	public void start() throws Exception {
		backOffice = BackOffice.start(0, 0);
		printer = PrinterStandIn.start(9100, Files.createTempDirectory("queue-print").toFile());
	}

	@After
	public void stop() {
		backOffice.stop();
		printer.stop();
	}

	@Test
	public void takesANumberWithTheKeypad() throws Exception {
		QueueActivity queue = queueDesk();
		QueueGetNumberActivity take = openTakeNumber(queue);
		tap(take.findViewById(R.id.queue_get_number_phone_et));
		keys(take, "13800138000");
		Pad.click(take, R.id.queue_right_key_sure);
		keys(take, "6");
		assertEquals("13800138000", text(take, R.id.queue_get_number_phone_et));
		assertTrue(((RadioButton) take.findViewById(1)).isChecked());
		assertTrue(!((RadioButton) take.findViewById(0)).isChecked());
		Pad.click(take, R.id.queue_get_number_getnum_btn);
		Pad.awaitToast("取号成功！", 10000);
		assertTrue(take.isFinishing());
		assertEquals(1, backOffice.queue().size());
		assertEquals("B", backOffice.queue().get(0).getAsJsonObject().get("type_name").getAsString());
		assertEquals(6, backOffice.queue().get(0).getAsJsonObject().get("dish_people").getAsInt());
		assertEquals("13800138000", backOffice.queue().get(0).getAsJsonObject().get("phone_number").getAsString());
		List<String> jobs = printer.awaitJobs(1, 5000);
		assertTrue(jobs.get(0).contains("您排在B1号"));
	}

	// ------------------------------------------------------------------ helpers

	/** Settings: queue mode with a staff login, then the home screen's queue button. */
	private QueueActivity queueDesk() {
		SetActivity set = Pad.connect(backOffice, "S001");
		((RadioButton) set.findViewById(R.id.setting_queue_model)).performClick();
		Pad.type(set, R.id.setting_user_et, "waiter");
		Pad.type(set, R.id.setting_pwd_et, "123456");
		Pad.click(set, R.id.setting_ok_btn);
		assertTrue(set.isFinishing());
		IndexActivity home = Pad.home();
		assertEquals("排队叫号", text(home, R.id.index_intodish_tv));
		Pad.click(home, R.id.index_intodish_tv);
		QueueActivity queue = Pad.next(home, QueueActivity.class);
		Pad.await(() -> ((android.view.ViewGroup) queue.findViewById(R.id.queue_table_ll)).getChildCount() == 3, 10000);
		return queue;
	}

	private static QueueGetNumberActivity openTakeNumber(QueueActivity queue) {
		Pad.click(queue, R.id.queue_get_number_btn);
		return Pad.next(queue, QueueGetNumberActivity.class);
	}

	private static void keys(QueueGetNumberActivity take, String digits) {
		int[] ids = { R.id.queue_right_key0, R.id.queue_right_key1, R.id.queue_right_key2, R.id.queue_right_key3,
				R.id.queue_right_key4, R.id.queue_right_key5, R.id.queue_right_key6, R.id.queue_right_key7,
				R.id.queue_right_key8, R.id.queue_right_key9 };
		for (char c : digits.toCharArray()) {
			Pad.click(take, ids[c - '0']);
		}
	}

	/** A finger tap on a view (down, up). */
	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}

package com.lornerix.phoneehd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.socket.ClientThread;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.LoginActivity;
import com.lornerix.phoneehd.activity.SetActivity;
import com.lornerix.util.SystemParam;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backoffice.BackOffice;

/** Drives the app as a person does: from the home screen, through its views. */
public final class Pad {
	private Pad() {
	}

	/** Runs the main looper until the condition holds (replies arrive on the socket's thread). */
	public static void await(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out; last toast: " + toast(), System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The text of the last toast shown, or null. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null || toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
	}

	/** Waits until a toast with this text has been shown, since the test began. */
	public static void awaitToast(String text, long timeoutMs) {
		await(() -> toasts().contains(text), timeoutMs);
	}

	public static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			TextView message = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.message);
			texts.add(message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString());
		}
		return texts;
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id), view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity the given one started last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
		assertTrue("started " + intent.getComponent().getClassName(),
				intent.getComponent().getClassName().equals(expected.getName()));
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	public static IndexActivity home() {
		return Robolectric.setupActivity(IndexActivity.class);
	}

	/** J9 + J10: Settings, server address and ports, test, store code, synchronise. */
	public static SetActivity connect(BackOffice backOffice, String storeCode) {
		IndexActivity home = home();
		click(home, R.id.index_seting_tv);
		SetActivity set = next(home, SetActivity.class);
		type(set, R.id.setting_address_et, "127.0.0.1");
		type(set, R.id.set_server_port_et, backOffice.getHttpPort() + "");
		type(set, R.id.setting_port_et, backOffice.getSocketPort() + "");
		click(set, R.id.setting_link_btn);
		awaitToast("测试成功", 10000);
		type(set, R.id.setting_business_code_et, storeCode);
		click(set, R.id.setting_synchro_btn);
		await(() -> !SystemParam.IS_SYN_DATAS && count("dish_detail") > 0, 20000);
		return set;
	}

	/** J7: log in from the home screen; returns the screen the login opened. */
	public static LoginActivity login(String account, String password) {
		IndexActivity home = home();
		click(home, R.id.index_login_btn);
		LoginActivity login = next(home, LoginActivity.class);
		type(login, R.id.login_user_et, account);
		type(login, R.id.login_pwd_et, password);
		click(login, R.id.login_ok_btn);
		return login;
	}

	/**
	 * Stops the back office once the pad has let go of it (heartbeat, reader), so that losing it
	 * does not reach the next test: the app's singletons outlive a test.
	 */
	public static void leave(BackOffice backOffice) {
		SystemParam.offlineflag = true;
		SocketUtil.getInstance().stopDelayEvent();
		SocketUtil.getInstance().stopClient();
		backOffice.stop();
		for (Thread reader : Thread.getAllStackTraces().keySet()) {
			if (reader instanceof ClientThread) {
				try {
					reader.join(10000);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		SystemParam.offlineflag = false;
	}

	public static int count(String table) {
		Cursor cursor = SystemParam.TZDBConnection.rawQuery("select count(*) from " + table, null);
		cursor.moveToFirst();
		int n = cursor.getInt(0);
		cursor.close();
		return n;
	}
}

package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornerix.phoneehd.activity.AddNewPrinterActivity;
import com.lornerix.phoneehd.activity.PrintRelatedSettingActivity;
import com.lornerix.phoneehd.activity.PrintSettingActivity;
import com.lornerix.phoneehd.activity.SetActivity;
import com.lornerix.util.SystemParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.BindException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backoffice.BackOffice;
import backoffice.PadClient;
import backoffice.PrinterStandIn;

/** J16-J20 printer settings; the tickets the other jobs print, read back from the printer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
	private BackOffice backOffice;
	private PrinterStandIn printer;

	@Before
	public void start() throws Exception {
		backOffice = BackOffice.start(0, 0);
		for (long end = System.currentTimeMillis() + 60000; printer == null;) {
			try {
				printer = PrinterStandIn.start(9100, Files.createTempDirectory("jobs").toFile());
			} catch (BindException e) {
				assertTrue("port 9100 busy", System.currentTimeMillis() < end);
				Thread.sleep(200);
			}
		}
	}

	@After
	public void stop() {
		printer.stop();
		backOffice.stop();
	}

	// ------------------------------------------------------------------ J16-J20 printer settings

	@Test
	public void refreshesThePrinterListFromTheBackOffice() throws Exception {
		SetActivity set = Pad.connect(backOffice, "S001");
		JsonObject bar = backOffice.list("printer_info").get(0).getAsJsonObject();
		bar.addProperty("id", 0);
		bar.addProperty("printaliases", "吧台打印机");
		try (PadClient other = new PadClient(backOffice.getSocketPort())) {
			other.request(188, PadClient.query("00:00:00:00:00:09", 9), bar, 5000);
		}
		PrintSettingActivity screen = printSettings(set);
		assertEquals(3, rows(screen).size());
		Pad.click(screen, R.id.print_setting_refresh_btn);
		Pad.await(() -> rows(screen).size() == 4, 10000);
		assertTrue(rows(screen).get(3).contains("吧台打印机"));
		Pad.await(() -> Pad.count("printer_relationt_map") == backOffice.list("printer_relationt_map").size(), 10000);
	}

	// ------------------------------------------------------------------ helpers

	/** Settings → 打印设置. */
	private static PrintSettingActivity printSettings(SetActivity set) {
		Pad.click(set, R.id.setting_print_setting_btn);
		return Pad.next(set, PrintSettingActivity.class);
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.print_setting_list);
	}

	private static View row(Activity screen, int i) {
		shadowOf(list(screen)).populateItems();
		return list(screen).getChildAt(i);
	}

	/** The rows of the printer list: number, address, alias, status, kind, role, area. */
	private static List<String> rows(Activity screen) {
		ListAdapter adapter = list(screen).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(texts(adapter.getView(i, null, list(screen))));
		}
		return rows;
	}

	private static String texts(View view) {
		if (view instanceof TextView && !(view instanceof CheckBox) && !(view instanceof android.widget.Button)) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder s = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				s.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return s.toString();
	}
}

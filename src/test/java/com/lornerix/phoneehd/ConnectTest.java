/*
 * Drives the settings screen against a BackOffice that is started before and left after every
 * test. The tests cover four cases: empty-field checks, a connection test with a full
 * synchronisation, heartbeats after connecting, and registration when the HTTP port has nothing
 * listening. Each test then checks two things: what the pad holds, through SystemParam and
 * Pad.count, and what the back office recorded. The types helper turns the back office's message
 * log into type numbers, so a test can assert which requests the pad sent.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.phoneehd.activity.SetActivity;
import com.lornerix.util.SystemParam;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import backoffice.BackOffice;

/** J9 configure the server and test the connection; J10 synchronise; J83 keep-alive. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	private BackOffice backOffice;

	@Before
	public void startBackOffice() throws Exception {
		backOffice = BackOffice.start(0, 0);
	}

	@After
	public void stopBackOffice() {
		Pad.leave(backOffice);
	}

	@Test
	public void emptyServerFieldsAreRefused() {
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_seting_tv);
		SetActivity set = Pad.next(home, SetActivity.class);
		// Each field is emptied while the fields before it hold valid values, so each click gets
		// past the earlier checks and the error lands on the next field: address, then server
		// port, then socket port.
		Pad.type(set, R.id.setting_address_et, "");
		Pad.click(set, R.id.setting_link_btn);
		assertEquals("服务器地址不能为空！", ((EditText) set.findViewById(R.id.setting_address_et)).getError().toString());
		Pad.type(set, R.id.setting_address_et, "127.0.0.1");
		Pad.type(set, R.id.set_server_port_et, "");
		Pad.click(set, R.id.setting_link_btn);
		assertEquals("服务器端口不能为空！", ((EditText) set.findViewById(R.id.set_server_port_et)).getError().toString());
		Pad.type(set, R.id.set_server_port_et, "8888");
		Pad.type(set, R.id.setting_port_et, "");
		Pad.click(set, R.id.setting_link_btn);
		assertEquals("SOCKET端口不能为空！", ((EditText) set.findViewById(R.id.setting_port_et)).getError().toString());
		Pad.type(set, R.id.setting_port_et, "9000");
		// The business code is checked by the synchronise button, not by the link button that
		// checked the other three fields.
		Pad.type(set, R.id.setting_business_code_et, "");
		Pad.click(set, R.id.setting_synchro_btn);
		assertEquals("商户编码不能为空！", ((EditText) set.findViewById(R.id.setting_business_code_et)).getError().toString());
	}

	@Test
	public void testsTheConnectionAndSynchronisesTheStore() {
		SetActivity set = Pad.connect(backOffice, "S001");
		// A positive padid shows that the pad received its id from the back office during the
		// connection.
		assertTrue(SystemParam.padid > 0);
		assertEquals(1, backOffice.registeredPads().size());
		// The local row counts must equal the back office's lists, so synchronisation copied every
		// dish and every user, not only some of them.
		assertEquals(backOffice.list("dish_detail").size(), Pad.count("dish_detail"));
		assertEquals(backOffice.list("user_info").size(), Pad.count("user_info"));
		assertTrue(Pad.count("Dining_Table_Info") > 0 && Pad.count("dish_Category") > 0 && Pad.count("Printer_info") > 0);
		assertEquals("1", SystemParam.StoreId);
		// The first dish's photourl is resolved against sysPath; File.length returns 0 for a
		// missing file, so this one check fails both for a picture never downloaded and for an
		// empty one.
		assertTrue(new File(SystemParam.sysPath, backOffice.list("dish_detail").get(0).getAsJsonObject()
				.get("photourl").getAsString()).length() > 0);
	}

	@Test
	public void heartbeatsKeepThePadOnline() {
		Pad.connect(backOffice, "S001");
		// The store lookup (171) says the pad prints itself; the version check (145) finds no newer app.
		assertTrue(SystemParam.isForefgroundPrint);
		assertTrue(types().contains(145));
		// A heartbeat every 5 s, each answered: three unanswered ones would take the pad offline.
		Pad.await(() -> types().stream().filter(t -> t == 141).count() >= 3, 20000);
		assertFalse(SystemParam.offlineflag);
		JsonObject pad = backOffice.registeredPads().get(0).getAsJsonObject();
		// The registered pad's record must show status 1 and the same MAC that WifiApp.MAC gives.
		assertEquals(1, pad.get("current_status").getAsInt());
		assertEquals(WifiApp.MAC, pad.get("mac").getAsString());
	}

	@Test
	public void registersThePadWhenTheUpdateFileCannotBeRead() throws Exception {
		// Binds a free port and closes it again, so the server port field points at a port with
		// nothing listening, while the socket port is the back office's real one.
		ServerSocket closed = new ServerSocket(0);
		int closedPort = closed.getLocalPort();
		closed.close();
		IndexActivity home = Pad.home();
		Pad.click(home, R.id.index_seting_tv);
		SetActivity set = Pad.next(home, SetActivity.class);
		Pad.type(set, R.id.setting_address_et, "127.0.0.1");
		Pad.type(set, R.id.set_server_port_et, closedPort + "");
		Pad.type(set, R.id.setting_port_et, backOffice.getSocketPort() + "");
		Pad.click(set, R.id.setting_link_btn);
		// The connection test passes through the socket port alone, even though the HTTP port is
		// closed.
		Pad.awaitToast("测试成功", 10000);
		// The version check (145) finds no update file over HTTP; the pad still asks for its id (115).
		Pad.await(() -> SystemParam.padid > 0, 10000);
		assertTrue(types().contains(115));
		assertEquals(1, backOffice.registeredPads().size());
	}

	/**
	 * Keeps the back office's message order; a message without a type field makes get return null,
	 * and the next call then throws.
	 */
	private List<Integer> types() {
		List<Integer> types = new ArrayList<Integer>();
		for (JsonElement message : backOffice.messages()) {
			types.add(message.getAsJsonObject().get("type").getAsInt());
		}
		return types;
	}
}

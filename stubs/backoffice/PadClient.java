/*
 * Test helper for the back-office stand-in (not part of the real back office): plays "another pad".
 * It connects to the stand-in, sends MessageBeans framed as the app's ClientThread frames them and
 * collects every frame the stand-in sends back or pushes.
 */
package backoffice;

import com.gartezo.tz.manage.socket.MessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.gartezo.utils.commonly.CommonUtils;
import com.gartezo.utils.zip.GZipUtils;

public class PadClient implements AutoCloseable {

	private final Socket socket;
	private final OutputStream out;
	private final List<JsonObject> inbox = new ArrayList<>();
	private final List<JsonObject> received = new ArrayList<>();

	public PadClient(int port) throws IOException {
		socket = new Socket("127.0.0.1", port);
		out = socket.getOutputStream();
		Thread reader = new Thread(() -> {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					JsonObject f = JsonParser.parseString(BackOffice.read(in)).getAsJsonObject();
					synchronized (this) {
						inbox.add(f);
						received.add(f);
						notifyAll();
					}
				}
			} catch (IOException e) {
				// closed
			}
		}, "pad-client");
		reader.setDaemon(true);
		reader.start();
	}

	/** Sends like ClientThread.sendMessage: gzip(Gson JSON of the bean) behind a 4-byte length. */
	public void send(int type, Map<String, String> queryMap, Object datas) throws IOException {
		String json = new Gson().toJson(new MessageBean(type, queryMap, datas));
		byte[] body = GZipUtils.compress(json.getBytes("UTF-8"));
		byte[] len = CommonUtils.int2Bytes(body.length);
		byte[] frame = new byte[len.length + body.length];
		System.arraycopy(len, 0, frame, 0, len.length);
		System.arraycopy(body, 0, frame, len.length, body.length);
		synchronized (out) {
			out.write(frame);
			out.flush();
		}
	}

	/** Sends and waits for the frame of the same type. */
	public JsonObject request(int type, Map<String, String> queryMap, Object datas, long timeoutMs) throws IOException, InterruptedException {
		send(type, queryMap, datas);
		return await(type, timeoutMs);
	}

	/** Takes the next unread frame of this type, waiting up to timeoutMs; null if none came. */
	public synchronized JsonObject await(int type, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			for (Iterator<JsonObject> it = inbox.iterator(); it.hasNext();) {
				JsonObject f = it.next();
				if (f.get("type").getAsInt() == type) {
					it.remove();
					return f;
				}
			}
			long left = end - System.currentTimeMillis();
			if (left <= 0) return null;
			wait(left);
		}
	}

	/** Every frame received so far. */
	public synchronized List<JsonObject> received() {
		return new ArrayList<>(received);
	}

	/** A query map with mac and padid, as the pad's requests carry. */
	public static Map<String, String> query(String mac, long padid, String... keyValues) {
		Map<String, String> q = new LinkedHashMap<>();
		q.put("mac", mac);
		q.put("padid", String.valueOf(padid));
		for (int i = 0; i + 1 < keyValues.length; i += 2) q.put(keyValues[i], keyValues[i + 1]);
		return q;
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}
}

/*
 * Stand-in for the restaurant's back-office server, not the real one. It speaks the pad's socket
 * protocol (4-byte big-endian length + gzip of the JSON MessageBean, as ClientThread frames it) and
 * serves the HTTP paths under /TZ_Service (update XML, images under /upload/, the QR-code POST).
 * Listens on 127.0.0.1 only. State lives in Store; the store's data comes from seed.json.
 *
 * Start: BackOffice server = BackOffice.start(socketPort, httpPort) (0 = a free port), server.stop().
 * Command line: java backoffice.BackOffice [socketPort=9000] [httpPort=8888] [printerPort=9100] [printerDir]
 */
package backoffice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.gartezo.utils.commonly.CommonUtils;
import com.gartezo.utils.zip.GZipUtils;

public class BackOffice {

	static final Gson OUT = new GsonBuilder().serializeNulls().create();

	private final Store store;
	private final Path seedDir;
	private final ServerSocket server;
	private final HttpServer http;
	private final List<Pad> pads = new CopyOnWriteArrayList<>();
	private volatile boolean running = true;

	/** One connected pad. */
	private final class Pad extends Thread {
		final Socket socket;
		final OutputStream out;

		Pad(Socket socket) throws IOException {
			super("backoffice-pad-" + socket.getPort());
			setDaemon(true);
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		synchronized void send(JsonObject frame) {
			try {
				out.write(encode(frame));
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			pads.remove(this);
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (running) {
					String text = read(in);
					JsonObject msg;
					try {
						msg = JsonParser.parseString(text).getAsJsonObject();
						msg.get("type").getAsInt();
					} catch (RuntimeException e) {
						continue; // not a MessageBean: nothing to answer
					}
					Map<String, String> q = new LinkedHashMap<>();
					if (msg.has("query_map") && msg.get("query_map").isJsonObject()) {
						for (Map.Entry<String, JsonElement> e : msg.getAsJsonObject("query_map").entrySet()) {
							JsonElement v = e.getValue();
							q.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
						}
					}
					List<Store.Out> outs = store.handle(msg.get("type").getAsInt(), q, msg.get("datas_json"),
							socket.getInetAddress().getHostAddress());
					for (Store.Out o : outs) {
						if (o.self) send(o.frame);
						if (o.others) {
							for (Pad p : pads) {
								if (p != this) p.send(o.frame);
							}
						}
					}
				}
			} catch (IOException e) {
				// end of stream or a broken frame: the pad reconnects on its own
			} finally {
				close();
			}
		}
	}

	private BackOffice(Store store, Path seedDir, int socketPort, int httpPort) throws IOException {
		this.store = store;
		this.seedDir = seedDir;
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		server = new ServerSocket(socketPort, 50, lo);
		http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
		http.createContext("/", this::http);
		http.start();
		store.httpPort = http.getAddress().getPort();
		Thread accept = new Thread(() -> {
			while (running) {
				try {
					Socket s = server.accept();
					s.setKeepAlive(true);
					Pad p = new Pad(s);
					pads.add(p);
					p.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "backoffice-accept");
		accept.setDaemon(true);
		accept.start();
	}

	/** Starts with the seed file stubs/backoffice/seed.json (or backoffice/seed.json on the classpath). */
	public static BackOffice start(int socketPort, int httpPort) throws IOException {
		return start(socketPort, httpPort, null);
	}

	public static BackOffice start(int socketPort, int httpPort, Path seed) throws IOException {
		String text;
		Path dir = null;
		if (seed == null && Files.exists(Paths.get("stubs/backoffice/seed.json"))) {
			seed = Paths.get("stubs/backoffice/seed.json");
		}
		if (seed != null) {
			text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
			dir = seed.toAbsolutePath().getParent();
		} else {
			InputStream in = BackOffice.class.getResourceAsStream("/backoffice/seed.json");
			if (in == null) throw new IOException("seed.json not found");
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		return new BackOffice(new Store(JsonParser.parseString(text).getAsJsonObject()), dir, socketPort, httpPort);
	}

	public int getSocketPort() {
		return server.getLocalPort();
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		running = false;
		try {
			server.close();
		} catch (IOException ignored) {
		}
		for (Pad p : pads) p.close();
		http.stop(0);
	}

	/** Number of pads connected now. */
	public int connectedPads() {
		return pads.size();
	}

	/** Sends an unasked message (e.g. 124, 192) to every connected pad. */
	public void push(int type, Map<String, String> q, Object data) {
		JsonObject f = Store.frame(type, q == null ? new LinkedHashMap<>() : q, OUT.toJsonTree(data), false);
		for (Pad p : pads) p.send(f);
	}

	// ------------------------------------------------------------------ read access for tests (copies)

	/** Tables as the 105 reply shows them (status, orderid, peoplecount, amount, ...). */
	public JsonArray tables() {
		synchronized (store) {
			JsonArray a = new JsonArray();
			for (JsonObject t : store.list("dining_table_info")) a.add(store.tableView(t));
			return a;
		}
	}

	/** Order_Table_Map rows (del=1 for removed ones). */
	public JsonArray orders() {
		synchronized (store) {
			return Store.arr(store.rows);
		}
	}

	/** Order_Info rows. */
	public JsonArray orderInfos() {
		synchronized (store) {
			return Store.arr(new ArrayList<>(store.orderInfos.values()));
		}
	}

	/** All dish lines (cart 0, ordered 1/2/6/7/8/9, removed 3). */
	public JsonArray dishes() {
		synchronized (store) {
			return Store.arr(new ArrayList<>(store.dishes.values()));
		}
	}

	public JsonArray queue() {
		synchronized (store) {
			return Store.arr(store.queue);
		}
	}

	/** Registered pads (Installtion_Info by MAC). */
	public JsonArray registeredPads() {
		synchronized (store) {
			return Store.arr(new ArrayList<>(store.pads.values()));
		}
	}

	/** Every message received: {type, query_map, datas_json, time}. */
	public JsonArray messages() {
		synchronized (store) {
			return Store.arr(store.messages);
		}
	}

	/** Any other list of the store by its seed name (printer_info, promote_people_info, dish_detail, ...). */
	public JsonArray list(String name) {
		synchronized (store) {
			return Store.arr(store.list(name));
		}
	}

	public JsonArray padMessages() {
		synchronized (store) {
			return Store.arr(store.padMessages);
		}
	}

	public JsonArray payments() {
		synchronized (store) {
			return Store.arr(store.payments);
		}
	}

	// ------------------------------------------------------------------ framing (as ClientThread does it)

	static byte[] encode(JsonObject bean) throws IOException {
		byte[] body = GZipUtils.compress(OUT.toJson(bean).getBytes(StandardCharsets.UTF_8));
		byte[] len = CommonUtils.int2Bytes(body.length);
		byte[] frame = new byte[len.length + body.length];
		System.arraycopy(len, 0, frame, 0, len.length);
		System.arraycopy(body, 0, frame, len.length, body.length);
		return frame;
	}

	static String read(DataInputStream in) throws IOException {
		byte[] len = new byte[4];
		in.readFully(len);
		int n = CommonUtils.bytes2Int(len);
		if (n <= 0 || n > (64 << 20)) throw new IOException("bad frame length " + n);
		byte[] body = new byte[n];
		in.readFully(body);
		return new String(GZipUtils.decompress(body), StandardCharsets.UTF_8);
	}

	// ------------------------------------------------------------------ HTTP

	private void http(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String typeHeader = "text/plain; charset=utf-8";
		int code = 200;
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			Map<String, String> form = new LinkedHashMap<>();
			String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
			body = store.qrCode(form.get("storeId"), form.get("tableId"), form.get("orderId"), form.get("newFlg"))
					.getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/TZ_Service/androidphone_update_version.xml") || path.equals("/TZ_Service/androidpad_update_version.xml")) {
			typeHeader = "text/xml; charset=utf-8";
			JsonObject s = store.settings;
			body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
					+ "\t<version code=\"" + Store.l(s, "version_code") + "\"/>\n"
					+ "\t<versionName value=\"" + Store.s(s, "version_name") + "\"/>\n"
					+ "\t<updateModel value=\"" + Store.s(s, "update_model") + "\"/>\n"
					+ "\t<url url=\"http://127.0.0.1:" + getHttpPort() + "/TZ_Service/" + Store.s(s, "apk") + "\"/>\n"
					+ "</update>\n").getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/TZ_Service/upload/") && !path.contains("..")) {
			String name = path.substring("/TZ_Service/upload/".length());
			File f = seedDir == null ? null : seedDir.resolve("upload").resolve(name).toFile();
			body = f != null && f.isFile() ? Files.readAllBytes(f.toPath()) : png(name);
			typeHeader = name.endsWith(".jpg") ? "image/jpeg" : "image/png";
		} else {
			code = 404;
			body = "not found".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", typeHeader);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** A 64x64 placeholder PNG whose colour follows the file name. */
	static byte[] png(String name) throws IOException {
		int w = 64, h = 64, c = name.hashCode();
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				boolean border = x < 2 || y < 2 || x >= w - 2 || y >= h - 2;
				raw.write(border ? 0x40 : (c >> 16) | 0x80);
				raw.write(border ? 0x40 : (c >> 8) | 0x80);
				raw.write(border ? 0x40 : c | 0x80);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", idat.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		out.write(CommonUtils.int2Bytes(data.length));
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(CommonUtils.int2Bytes((int) crc.getValue()));
	}

	// ------------------------------------------------------------------ command line

	public static void main(String[] args) throws Exception {
		int socketPort = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
		int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8888;
		int printerPort = args.length > 2 ? Integer.parseInt(args[2]) : 9100;
		File printerDir = new File(args.length > 3 ? args[3] : "target/printer-jobs");
		BackOffice server = start(socketPort, httpPort);
		PrinterStandIn printer = PrinterStandIn.start(printerPort, printerDir);
		System.out.println("back office: socket 127.0.0.1:" + server.getSocketPort() + ", http 127.0.0.1:" + server.getHttpPort()
				+ "/TZ_Service, store code " + Store.s(server.store.storeInfo, "code"));
		System.out.println("printer stand-in: 127.0.0.1:" + printer.getPort() + ", jobs written to " + printerDir.getAbsolutePath());
		Thread.currentThread().join();
	}
}

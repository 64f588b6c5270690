/*
 * Stand-in for the restaurant's network ticket printer (ESC/POS over raw TCP, port 9100), not a real
 * printer. Listens on 127.0.0.1; each connection is one job: the bytes up to the close. Each job is
 * kept in memory and written to a file job-N.txt, decoded as GBK (the ESC/POS control bytes stay in).
 */
package backoffice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PrinterStandIn {

	public static final Charset GBK = Charset.forName("GBK");

	private final ServerSocket server;
	private final File dir;
	private final List<byte[]> jobs = new ArrayList<>();
	private volatile boolean running = true;
	private int fileNo;

	private PrinterStandIn(int port, File dir) throws IOException {
		this.dir = dir;
		dir.mkdirs();
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (running) {
				try {
					Socket s = server.accept();
					Thread job = new Thread(() -> receive(s), "printer-job");
					job.setDaemon(true);
					job.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "printer-accept");
		accept.setDaemon(true);
		accept.start();
	}

	/** Listens on 127.0.0.1:port (0 = a free port); job files go to dir. */
	public static PrinterStandIn start(int port, File dir) throws IOException {
		return new PrinterStandIn(port, dir);
	}

	/** Listens on 127.0.0.1:9100, the port the app prints to; job files go to a temporary folder. */
	public static PrinterStandIn start() throws IOException {
		return start(9100, Files.createTempDirectory("printer-jobs").toFile());
	}

	private void receive(Socket s) {
		ByteArrayOutputStream job = new ByteArrayOutputStream();
		try (Socket socket = s; InputStream in = socket.getInputStream()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) job.write(buf, 0, n);
		} catch (IOException e) {
			// the pad closed the connection abruptly: keep what came
		}
		if (job.size() == 0) return;
		synchronized (this) {
			jobs.add(job.toByteArray());
			try {
				Files.write(new File(dir, "job-" + (++fileNo) + ".txt").toPath(), new String(job.toByteArray(), GBK).getBytes("UTF-8"));
			} catch (IOException e) {
				// the job stays readable in memory
			}
			notifyAll();
		}
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public File getDir() {
		return dir;
	}

	/** The jobs received so far, decoded as GBK. */
	public synchronized List<String> jobs() {
		List<String> out = new ArrayList<>();
		for (byte[] j : jobs) out.add(new String(j, GBK));
		return out;
	}

	/** The raw bytes of the jobs received so far. */
	public synchronized List<byte[]> jobBytes() {
		return new ArrayList<>(jobs);
	}

	/** Waits until at least n jobs have come in (or the time is up); returns the jobs. */
	public synchronized List<String> awaitJobs(int n, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (jobs.size() < n && System.currentTimeMillis() < end) {
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return jobs();
	}

	public synchronized void clear() {
		jobs.clear();
	}

	public void stop() {
		running = false;
		try {
			server.close();
		} catch (IOException ignored) {
		}
	}
}

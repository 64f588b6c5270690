/*
 * Installs one process-wide handler for uncaught exceptions that writes a header line and the
 * stack trace to a timestamped file, then passes the exception on to the handler that was
 * installed before it. init stores the Application, whose package name goes into each log header,
 * and records the previous default handler before replacing it.
 */
package com.lornerix.crash;

import android.app.Application;
import android.content.Context;

import com.gartezo.utils.commonly.DateUtil;
import com.lornerix.util.SystemParam;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 程序崩溃时把异常信息写入SystemParam.crashPath，再交给系统默认处理
 */
public class PhoneCrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Application application;

	private PhoneCrashHandler() {

	}

	public static final PhoneCrashHandler getInstance() {
		return PhoneCrashHandlerHolder.INSTANCE;
	}

	/**
	 * JVM class initialization creates INSTANCE once, on the first getInstance call, without
	 * explicit locking.
	 */
	public static final class PhoneCrashHandlerHolder {
		private static final PhoneCrashHandler INSTANCE = new PhoneCrashHandler();
	}

	public void init(Context context, Application application) {
		this.application = application;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skips re-registration when init runs twice, so defaultHandler never points at this
		// handler itself, which would recurse forever.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(thread, ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	//保存崩溃信息到文件
	private void saveCrashInfo(Thread thread, Throwable ex) {
		File dir = new File(SystemParam.crashPath);
		dir.mkdirs();
		// The timestamp has one-second resolution, and FileWriter truncates, so two crashes within
		// the same second share one file and the later overwrites the earlier.
		File file = new File(dir, "crash-" + DateUtil.getCurrentDate("yyyyMMddHHmmss") + ".log");
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileWriter(file));
			writer.println(DateUtil.getCurrentTime() + " " + application.getPackageName() + " thread " + thread.getName());
			ex.printStackTrace(writer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}

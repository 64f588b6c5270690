/*
 * Adds a log4j file appender to the root logger that appends to diagnose.log under
 * SystemParam.crashPath, and sets the root level to DEBUG.
 */
package com.lornerix.util;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import java.io.File;
import java.io.IOException;

/**
 * 诊断日志：log4j输出到崩溃日志目录下的diagnose.log
 */
public class DiagnoseLog {
	private static final String APPENDER_NAME = "diagnose";

	//每次调用都会执行，只配置一次
	public static synchronized void configLog() {
		Logger root = Logger.getRootLogger();
		// The appender is found by name, so repeated calls add it only once; synchronized stops
		// two threads from both adding it.
		if (root.getAppender(APPENDER_NAME) != null) {
			return;
		}
		File logFile = new File(SystemParam.crashPath, "diagnose.log");
		logFile.getParentFile().mkdirs();
		try {
			FileAppender appender = new FileAppender(new PatternLayout("%d %-5p [%c] %m%n"), logFile.getPath(), true);
			appender.setName(APPENDER_NAME);
			root.addAppender(appender);
			root.setLevel(Level.DEBUG);
		} catch (IOException e) {
			// If the file cannot be opened, the error is only printed and no appender is added, so
			// the next call tries again.
			e.printStackTrace();
		}
	}
}

/*
 * Context that places SQLite database files in the directory given at construction and creates
 * that directory when needed. Both openOrCreateDatabase overloads resolve the file through
 * getDatabasePath, so every open by name lands in that directory.
 */
package com.lornerix.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import java.io.File;

/**
 * 把数据库文件放到指定目录下
 */
public class CustomContextWrapper extends ContextWrapper {
	private String dir;

	public CustomContextWrapper(Context base, String dir) {
		super(base);
		this.dir = dir;
	}

	@Override
	public File getDatabasePath(String name) {
		File dirFile = new File(dir);
		// The check runs on every lookup, so the directory is created again if it was removed.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return new File(dirFile, name);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory) {
		// mode is ignored in both overloads; only the path and the factory are passed on.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory,
			DatabaseErrorHandler errorHandler) {
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
	}
}

/*
 * Opens a SQLite database named Tianzhu.db through a context wrapped with CustomContextWrapper and
 * SystemParam.sysPathClient. On first creation, onCreate builds the schema by running the
 * statements of the bundled asset script ehd_android_db.sql one at a time.
 */
package com.lornerix.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DatabaseHelperClient extends SQLiteOpenHelper {
	private static final String DB_NAME="Tianzhu.db";
	/**
	 * Schema version passed to SQLiteOpenHelper; onUpgrade is empty, so raising it changes the
	 * stored version without touching any table.
	 */
	private static final int VERSION=1;
	private Context context;
	public DatabaseHelperClient(Context context) {
		super(new CustomContextWrapper(context,SystemParam.sysPathClient), DB_NAME, null, VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		 BufferedReader reader = null;
	        try {
	        	 String sqlExeCommand = "";
	        	 reader = new BufferedReader(new InputStreamReader(context.getAssets().open("ehd_android_db.sql")));
	             String line = null;
	             // Lines are joined with no separator until one ends in ';', then every ';' in the
	             // gathered text is stripped before execSQL, so "CREATE TABLE t (" followed by "id
	             // INTEGER);" runs as "CREATE TABLE t (id INTEGER)".
	             while ((line = reader.readLine()) != null) {
	            	 sqlExeCommand += line;
	            	 if(line.trim().endsWith(";")){
	            		 sqlExeCommand = sqlExeCommand.replace(";", "");
	            		 db.execSQL(sqlExeCommand); 
	            		 sqlExeCommand = "";
	            	 }
	             }
	        } catch (IOException e) {
	            // An IOException is only logged, and statements that already ran stay in the
	            // database.
	            e.printStackTrace();
	        } finally {
	            try {
	                if (reader != null) {
	                    reader.close();
	                }
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}

/*
 * Opens the app's SQLite database Tianzhu.db, version 1, through a context wrapped with
 * SystemParam.sysPath. On first creation it builds the schema by running the statements in the
 * asset script ehd_android_db.sql.
 */
package com.lornerix.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper{
	private static final String DB_NAME="Tianzhu.db";
	private static final int VERSION=1;
	private Context context;
	
	
	public DatabaseHelper(Context context) {
		super(new CustomContextWrapper(context, SystemParam.sysPath), DB_NAME, null, VERSION);
		this.context=context;
	}
	
	//从assets中的sql脚本逐条执行建库语句
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		BufferedReader reader=null;
        try { 
               reader = new BufferedReader(new InputStreamReader(context.getAssets().open("ehd_android_db.sql")));   
               String line="",result="";   
               // readLine drops line breaks, so a statement spread over lines is joined with no
               // separator. A line ending in ';' closes it: "CREATE TABLE t(" then "id INTEGER);"
               // runs as "CREATE TABLE t(id INTEGER)".
               while ((line=reader.readLine()) != null) {
            	   result+=line;
                   if(line.trim().endsWith(";"))   
                   {
                	   // replace removes every ';' in the gathered text, not only the trailing
                	   // one.
                	   db.execSQL(result.replace(";", ""));
                	   result="";
                   }
               }
         } catch (IOException e) {
               // An IOException stops the reading; statements not yet reached are not run.
               e.printStackTrace();
         } finally {   
               if (reader != null) {
            	   try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
               }   
         } 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}

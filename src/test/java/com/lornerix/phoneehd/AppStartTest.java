/*
 * Checks that starting the home screen shows its recipe label, leaves SystemParam with the MAC
 * flag set and equal to WifiApp.MAC, and opens the app database under SystemParam.sysPath with its
 * tables created.
 */
package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;

import com.lornerix.phoneehd.activity.IndexActivity;
import com.lornerix.util.SystemParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startsToTheHomeScreenWithTheDatabaseCreated() {
		Activity home = Robolectric.setupActivity(IndexActivity.class);
		assertEquals("查看菜谱", ((TextView) home.findViewById(R.id.index_intodish_tv)).getText().toString());
		assertTrue(SystemParam.macflag);
		assertEquals(WifiApp.MAC, SystemParam.MAC);
		assertTrue(new File(SystemParam.TZDBConnection.getPath()).getPath().startsWith(SystemParam.sysPath));
		// Counts the tables in sqlite_master, leaving out android_metadata, which Android adds to
		// each database it opens, so only the app's own 35 tables are counted.
		Cursor cursor = SystemParam.TZDBConnection.rawQuery("select count(*) from sqlite_master where type='table' and name<>'android_metadata'", null);
		cursor.moveToFirst();
		assertEquals(35, cursor.getInt(0));
		cursor.close();
	}
}

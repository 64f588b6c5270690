/*
 * Starts and stops a repeating alarm that launches the given service class. Stopping works because
 * it rebuilds a matching PendingIntent, with the same component and request code 0, which the
 * alarm manager then cancels.
 */
package com.lornerix.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 轮寻工具类
 * 
 */
public class PollingUtils {

	/**
	 * 开启轮询服务
	 * 
	 * @param context
	 * @param seconds
	 * @param cls
	 */
	public static void startPollingService(Context context, int seconds, Class<?> cls) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, cls);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The first run is immediate; ELAPSED_REALTIME counts from boot and does not wake a
		// sleeping device.
		long triggerAtTime = SystemClock.elapsedRealtime();

		// The interval is in milliseconds, so 60 seconds becomes 60000.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000, pendingIntent);
	}

	/**
	 * 停止轮询服务
	 * 
	 * @param context
	 * @param cls
	 */
	public static void stopPollingService(Context context, Class<?> cls) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, cls);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		manager.cancel(pendingIntent);
	}
}

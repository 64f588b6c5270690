/*
 * Process-wide singleton, built lazily through its holder class, that remembers added activities.
 * On exit it finishes each one, clears the list, and kills the app's own process.
 */
package com.lornerix.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的Activity，退出时一并关闭
 */
public class ExitApplication {
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {

	}

	public static final ExitApplication getInstance() {
		return ExitApplicationHolder.INSTANCE;
	}

	public static final class ExitApplicationHolder {
		private static final ExitApplication INSTANCE = new ExitApplication();
	}

	public void addActivity(Activity activity) {
		// Duplicates are not checked, so an activity added twice is finished twice.
		activityList.add(activity);
	}

	//关闭所有Activity并结束进程
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

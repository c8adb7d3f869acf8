/*
 * Keeps a list of registered activities so that exitApp() can finish all of them at once and then
 * empty the list.
 */
package com.minovio.utils;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出应用程序的工具类：addActivity() 登记 Activity，exitApp() 关闭所有已登记的 Activity
 * */
public class ExitApplication extends Application {

	private List<Activity> activities = new ArrayList<Activity>();

	private static ExitApplication instance;

	public static ExitApplication getInstance() {
		if (null == instance) {
			// On the first call the object is created with new, so it is a plain object held in
			// the static field, not one the system creates.
			instance = new ExitApplication();
		}
		return instance;

	}

	public void addActivity(Activity activity) {
		if (activities != null && activities.size() > 0) {
			// contains() stops the same Activity from being added twice. When the list is empty
			// the check is skipped, since there is nothing to match against.
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		} else {
			activities.add(activity);
		}

	}

	public void exitApp() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Clearing the list after finishing drops the references, so a later exitApp() does not
		// finish the same activities again.
		activities.clear();

	}
}

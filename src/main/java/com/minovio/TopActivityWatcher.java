/*
 * Background thread that runs while QvcodeTicketActivity is the top activity of the front task.
 * Every 500 ms it sends the activity's handler message 100 carrying the current HH:mm:ss time. It
 * re-checks the top activity after each sleep and ends once another activity is on top.
 */
package com.minovio;

import android.app.ActivityManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 监听当前是否在活动状态
 */
class TopActivityWatcher extends Thread {
	final QvcodeTicketActivity activity;
	TopActivityWatcher(QvcodeTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Any exception, including an interrupt during sleep or an empty task list, is printed and
		// ends the thread.
		try {
			activity.activityManager = (ActivityManager) activity.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
			activity.topActivityName = activity.activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
			while (activity.topActivityName.equals("com.minovio.QvcodeTicketActivity")) {
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
				activity.handler.sendMessage(activity.handler.obtainMessage(100, formatter.format(new Date())));
				Thread.sleep(500);
				activity.topActivityName = activity.activityManager.getRunningTasks(1).get(0).topActivity.getClassName();

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

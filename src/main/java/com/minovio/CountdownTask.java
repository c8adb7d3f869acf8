/*
 * Runs on the Timer's thread and only posts message 1 to the activity's handler, leaving the
 * countdown and button changes to that handler.
 */
package com.minovio;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时
 * 
 * @ClassName: CountdownTask
 */
class CountdownTask extends TimerTask {
	final ForgetPsdProvingActivity activity;

	CountdownTask(ForgetPsdProvingActivity forgetpsdprovingactivity) {
		activity = forgetpsdprovingactivity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}

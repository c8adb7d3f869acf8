/*
 * Fires once per timer period and sends a message with what 1 to the proving activity's handler.
 * run executes on the Timer thread, so the UI update is left to that handler.
 */
package com.minovio;

import android.os.Message;

import java.util.TimerTask;

/**
 * TimerTask:秒数计时器
 *
 */
class CaptchaCountdownTask extends TimerTask {
	final RegisterProvingHandler handler;

	CaptchaCountdownTask(RegisterProvingHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		handler.activity.handler.sendMessage(msg);
	}

}

/*
 * Waits one minute (60000 ms) on its own thread, then asks ApiClient for a refresh delivered to
 * the activity's handler; an interrupted wait skips the refresh.
 */
package com.minovio;

import com.minovio.utils.ApiClient;

/**
 * 1分钟刷新线程
 */
class ShortRefreshThread extends Thread {
	final MainHandler owner;

	ShortRefreshThread(MainHandler owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			sleep(60000); // 1分钟刷新
			ApiClient.getInstance(owner.activity).requestRefresh(owner.activity.handler);
		} catch(InterruptedException e) {
			e.printStackTrace();
		}
	}

}

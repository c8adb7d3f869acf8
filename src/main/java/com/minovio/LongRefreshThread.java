/*
 * Waits five minutes (300000 ms) on its own thread, then asks ApiClient for a refresh delivered to
 * the activity's handler; an interrupted wait skips the refresh.
 */
package com.minovio;

import com.minovio.utils.ApiClient;

/**
 * 5分钟刷新线程
 */
class LongRefreshThread extends Thread {
	final MainHandler owner;

	LongRefreshThread(MainHandler owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			sleep(300000); //5分钟
			ApiClient.getInstance(owner.activity).requestRefresh(owner.activity.handler);
		} catch(InterruptedException e) {
			e.printStackTrace();
		}
	}
}

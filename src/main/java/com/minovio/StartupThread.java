/*
 * Runs only when MainActivity is on top and isActive is set. It waits ten seconds, clears
 * isActive, then requests data for currentPosition. An interrupted wait still sends the request
 * but leaves isActive set.
 */
package com.minovio;

import com.minovio.utils.ApiClient;

/**
 * 首次启动任务线程
 * 10秒后进行刷新操作
 *
 */
class StartupThread extends Thread {

	final MainActivity mainActivity;

	StartupThread(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	@Override
	public void run() {
		// 判断当前是否位于主界面且处于活动状态中
		if(mainActivity.topActivityName.equals("com.minovio.MainActivity") && mainActivity.isActive) {
			try {
				sleep(10000); //10秒钟
				mainActivity.isActive = false;
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
			ApiClient.getInstance(mainActivity).requestByPosition(mainActivity.handler, mainActivity.currentPosition);
		}
	}
}

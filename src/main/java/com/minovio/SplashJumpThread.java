/*
 * Waits two seconds on its own thread, then opens MainActivity and finishes the splash screen,
 * unless it is already finishing.
 */
package com.minovio;

import android.content.Intent;

/**
 * 
 * 延时后跳转到MainActivity
 * 
 * @ClassName: SplashJumpThread 
 */
class SplashJumpThread extends Thread {
	final SplashActivity activity;

    SplashJumpThread(SplashActivity splashactivity)
    {
    	activity = splashactivity;
    }

	@Override
	public void run() {
		try {
			// An interrupt only ends the wait early; the jump still follows.
			sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 等待期间用户已返回退出，不再跳转
		if (activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}

/*
 * Calls the activity's requestCaptcha on its own thread, so the resend request runs off the
 * caller's thread.
 */
package com.minovio;

/**
 * 
 * 线程，发送验证码
 * 
 * @ClassName: ForgetPsdProvingSendThread
 */
class ForgetPsdProvingSendThread extends Thread {
	final ForgetPsdProvingActivity activity;

	ForgetPsdProvingSendThread(
			ForgetPsdProvingActivity forgetpsdprovingactivity) {
		activity = forgetpsdprovingactivity;
	}

	@Override
	public void run() {
		activity.requestCaptcha();
	}
}

/*
 * Calls the activity's verifyCaptcha on its own thread, so checking the entered code does not
 * block the caller's thread.
 */
package com.minovio;

/**
 * 
 * 线程，校验验证码
 * 
 * @ClassName: ForgetPsdProvingVerifyThread
 */
class ForgetPsdProvingVerifyThread extends Thread {
	final ForgetPsdProvingActivity activity;

	ForgetPsdProvingVerifyThread(
			ForgetPsdProvingActivity forgetpsdprovingactivity) {
		activity = forgetpsdprovingactivity;
	}

	@Override
	public void run() {
		activity.verifyCaptcha();
	}
}

/*
 * Calls the activity's sendVerificationRequest on a separate thread, keeping that request off the
 * caller's thread.
 */
package com.minovio;

/**
 * 
 * 线程，验证手机号可用
 * 
 * @ClassName: ForgetPsdPhoneThread 
 */
class ForgetPsdPhoneThread extends Thread {
	final ForgetPsdPhoneActivity activity;

	ForgetPsdPhoneThread(ForgetPsdPhoneActivity forgetpsdphoneactivity) {
		activity = forgetpsdphoneactivity;
	}

	@Override
	public void run() {
		activity.sendVerificationRequest();
	}
}

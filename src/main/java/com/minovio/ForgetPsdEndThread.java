package com.minovio;

/**
 * 
 * 提交新密码
 * 
 * @ClassName: ForgetPsdEndThread 
 */
class ForgetPsdEndThread extends Thread {

	final ForgetPsd_EndActivity activity;

	ForgetPsdEndThread(ForgetPsd_EndActivity forgetpsd_endactivity) {
		activity = forgetpsd_endactivity;
	}

	/**
	 * resetPassword runs on this thread, not the caller's, once start() is called.
	 */
	@Override
	public void run() {
		activity.resetPassword();
	}
}

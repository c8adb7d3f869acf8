/*
 * Runnable that asks the Alipay SDK through checkAccountIfExist whether an Alipay account exists.
 * It posts the resulting boolean to the pay screen's handler as message 2.
 */
package com.minovio;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/** 
* @ClassName: OrderPayCheckTask 
* @Description: 支付检测任务 
*/ 
class OrderPayCheckTask implements Runnable {
	final OrderPayActivity payActivity;
	
	OrderPayCheckTask(OrderPayActivity  activity) {
		this.payActivity=activity;
	}

	public void run() {
		PayTask payTask = new PayTask(payActivity);
		boolean isExist = payTask.checkAccountIfExist();

		Message msg = new Message();
		msg.what = 2;
		msg.obj = isExist;
		payActivity.handler.sendMessage(msg);
	}
}

/*
 * Runnable that holds the order string. It runs the Alipay pay call and posts the returned result
 * string to the pay screen's handler as message 1, where what 1 is read as the pay result.
 */
package com.minovio;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/** 
* @ClassName: OrderPayTask 
* @Description: 调用支付宝支付接口并回传支付结果
*/ 

class OrderPayTask implements Runnable {
	final OrderPayActivity payActivity;
	private final String orderInfo;
	
	OrderPayTask(OrderPayActivity  activity,String orderInfo) {
		this.payActivity=activity;
		this.orderInfo=orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(payActivity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		payActivity.handler.sendMessage(msg);
	}
}

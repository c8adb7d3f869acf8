/*
 * Turns messages from the payment tasks into UI feedback: what 1 carries the raw Alipay result
 * string and what 2 the account-check boolean.
 */
package com.minovio;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayResult;

/** 
* @ClassName: OrderPayHandler 
* @Description: 支付宝支付回调函数
*/ 
class OrderPayHandler extends Handler {
	final OrderPayActivity payActivity;
	
	OrderPayHandler(OrderPayActivity  activity){
		super();
		this.payActivity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// The raw string is wrapped in PayResult only to read its resultStatus. A status of
			// 9000 opens the AlipayResult screen, 8000 shows a pending-confirmation toast, and any
			// other value shows the failure toast.
			PayResult payResult = new PayResult((String) msg.obj);

			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Intent intent = new Intent(payActivity, AlipayResult.class);
				payActivity.startActivity(intent);
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(payActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					Toast.makeText(payActivity, "支付失败", Toast.LENGTH_SHORT).show();

				}
			}
			break;
		}
		case 2: {
			Toast.makeText(payActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}
}

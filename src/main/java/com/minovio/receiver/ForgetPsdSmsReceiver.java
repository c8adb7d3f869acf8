/*
 * Fills the forgot-password verification field from an incoming SMS. The "pdus" extra is decoded
 * into SmsMessage objects, but only the first part is read. Its body must contain all three
 * SmsKeywords strings. The six characters after 验证码是 go into
 * ForgetPsdProvingActivity.captchaInput, and abortBroadcast then stops the ordered broadcast from
 * reaching lower-priority receivers.
 */
package com.minovio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.minovio.ForgetPsdProvingActivity;
import com.minovio.utils.Logger;
import com.minovio.utils.SmsKeywords;

public class ForgetPsdSmsReceiver extends BroadcastReceiver {

	private SmsCodeListener codeListener;

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		Object pdusExtra = bundle.get("pdus");// 获取短信内容
		if (!(pdusExtra instanceof Object[])) {
			return;
		}
		Object[] pdus = (Object[]) pdusExtra;
		if (pdus.length == 0) {
			return;
		}
		// 一条短信可能对应一条或多条String类型的短信息
		SmsMessage[] msgs = new SmsMessage[pdus.length];
		for (int i = 0; i < msgs.length; i++) {
			// A single entry that is not a byte array abandons the whole broadcast.
			if (!(pdus[i] instanceof byte[])) {
				return;
			}
			byte[] pdu = (byte[]) pdus[i];
			msgs[i] = SmsMessage.createFromPdu(pdu);// 解码String
		}
		SmsMessage msg = msgs[0];
		if (msg == null) {
			return;
		}
		String phoneNumber = msg.getDisplayOriginatingAddress();// 发信手机号
		String messageBody = msg.getDisplayMessageBody();
		Logger.logError("TAG短信号码==", phoneNumber);
		if (messageBody != null && messageBody.contains(SmsKeywords.keyword1) && messageBody.contains(SmsKeywords.keyword2)
				&& messageBody.contains(SmsKeywords.keyword3)) {
			String code = null;
			String[] parts = messageBody.split("验证码是");
			// Example: a body "…验证码是123456，…" splits into two parts, so code becomes "123456".
			// Fewer than six characters after the marker leave the field untouched.
			if (parts.length > 1 && parts[1].length() >= 6) {
				code = parts[1].substring(0, 6);
				ForgetPsdProvingActivity.captchaInput.setText(code);
				this.abortBroadcast();
			}

		}

	}

	public interface SmsCodeListener {
		void onCodeReceived(String code);
	}
}

/*
 * Drives the ticket screen from three messages: what 0 is the check-in status reply, what 1 the
 * reply to the boarding confirmation, and what 100 a text update for timetext. The two network
 * replies arrive as the bundle string under "str". They are screened for the 联网失败 marker and
 * parsed as JSON with a string status, and both close the shared loadingDialog afterwards. Message
 * 100 takes its text from msg.obj and leaves the dialog alone.
 */
package com.minovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* @ClassName: QvcodeTicketHandler 
* @Description: 校验是否签到、我已上车回调函数 
*/ 
class QvcodeTicketHandler extends Handler {
	final QvcodeTicketActivity ticketActivity;
	
	QvcodeTicketHandler(QvcodeTicketActivity activity) {
		super();
		this.ticketActivity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();  
        switch(msg.what) {
                case 0:
                	/*返回内容*/  
                    String data = bundle.getString("str");
                    Logger.logError("TAG 校验是否签到==", data);
                    if("联网失败".equals(data)){
                    	ToastUtils.show(ticketActivity, "网络异常，数据获取失败");
                    }else{
                    	if(data != null && !"".equals(data)){
    						try {
    							JSONObject jo = new JSONObject(data);  
    							// Status 0 does nothing, so okbutton keeps whatever visibility it
    							// had; status 1 makes it visible.
    							if(jo.get("status").equals("0")){
    							}else if(jo.get("status").equals("1")){
    								ticketActivity.okbutton.setVisibility(View.VISIBLE);
    							}else{
    								ToastUtils.show(ticketActivity, "服务器数据异常~~~");
    							}
    						} catch (JSONException e) {
    							e.printStackTrace();
    						}
    					}else{
    						ToastUtils.show(ticketActivity, "服务器异常~~~");
    					}
                    }
                    QvcodeTicketActivity.loadingDialog.cancel();
                    break;
                case 1:
                	/*返回内容*/  
                    String data2 = bundle.getString("str");
                    Logger.logError("TAG 我已上车==", data2);
                    if("联网失败".equals(data2)){
                    	ToastUtils.show(ticketActivity, "网络异常，数据获取失败");
                    }else{
                    	if(data2 != null && !"".equals(data2)){
    						try {
    							JSONObject jo = new JSONObject(data2);  
    							if(jo.get("status").equals("0")){
    								ToastUtils.show(ticketActivity, jo.get("msg").toString());
    							}else if(jo.get("status").equals("1")){
    								ToastUtils.show(ticketActivity, jo.get("msg").toString());
    								ticketActivity.finish();
    							}else{
    								ToastUtils.show(ticketActivity, "服务器异常~~~");
    							}
    						} catch (JSONException e) {
    							e.printStackTrace();
    						}
    					}else{
    						ToastUtils.show(ticketActivity, "服务器异常~~~");
    					}
                    }
                    QvcodeTicketActivity.loadingDialog.cancel();
                    break;
                case 100:
                	// msg.obj must be a String for message 100, or this cast throws
                	// ClassCastException.
                	ticketActivity.timetext.setText((String)msg.obj);
        			break;
                default:
                	break;
        }
	}
}

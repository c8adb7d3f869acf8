/*
 * Handles the two network replies of the passenger info screen: what 1 is the price query made
 * before submitting and what 2 the order submission. Each reply is the bundle string under "str",
 * tested for the 联网失败 marker and otherwise parsed as JSON with a string status. The price query
 * stores ridePrice and rideNum on the activity and sets priceLoaded. Submission reads orderId and
 * pay and opens OrderPayActivity with the route, time and ride count. Failure paths relabel the
 * submit button to 重新加载, and both cases close the shared loadingDialog.
 */
package com.minovio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* @ClassName: PassengerInfoHandler 
* @Description: 支付前订单查询、订单提交回调函数
*/ 
class PassengerInfoHandler extends Handler {
	final PassengerInfoActivity  passengerActivity;
	
	PassengerInfoHandler(PassengerInfoActivity  activity) {
		super();
		this.passengerActivity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();  
        switch(msg.what) {
                case 1:
                	/*返回内容*/  
                    String data1 = bundle.getString("str");
                    Logger.logError("TAG 提交前订单查询==",data1);
                    if("联网失败".equals(data1)){
                    	passengerActivity.finish();
                    	passengerActivity.submitButton.setText("重新加载");
                    	ToastUtils.show(passengerActivity, "网络异常，数据获取失败");
                    }else{
                    	if(data1 != null && !"".equals(data1)){
    						try {
    							JSONObject jo = new JSONObject(data1);  
    							if(jo.get("status").equals("0")){
    								ToastUtils.show(passengerActivity, jo.get("msg").toString());
    								passengerActivity.submitButton.setText("重新加载");
    							}else if(jo.get("status").equals("1")){
    								// pay and countDay are read with getString, so a missing key
    								// throws JSONException. That lands in the catch below, which
    								// relabels the button.
    								passengerActivity.ridePrice=jo.getString("pay");
    								passengerActivity.rideNum = jo.getString("countDay");
    								// With pay 120 and countDay 5, the value passed to buildLabel
    								// after the 总价： prefix is 120元（共5天）.
    								passengerActivity.priceText.setText(passengerActivity.buildLabel("总价：", passengerActivity.ridePrice + "元（共" + passengerActivity.rideNum + "天）"));
    								passengerActivity.submitButton.setText("提交订单");
    								// This handler sets the flag only here, on a successful price
    								// query, after the button is relabelled for submission.
    								passengerActivity.priceLoaded = true;
    							}else{
    								passengerActivity.submitButton.setText("重新加载");
    								ToastUtils.show(passengerActivity, "服务器异常~~~");
    							}
    						} catch (JSONException e) {
    							passengerActivity.submitButton.setText("重新加载");
    							e.printStackTrace();
    						}
    					}else{
    						ToastUtils.show(passengerActivity, "服务器异常~~~");
    						passengerActivity.submitButton.setText("重新加载");
    					}
                    }
                    // Closed at the end of every path of this case, caught JSON errors included.
                    PassengerInfoActivity.loadingDialog.cancel();
                    break;
                case 2:
                	/*返回内容*/  
                    String data = bundle.getString("str");
                    Logger.logError("TAG 提交订单==",data);
                    if("联网失败".equals(data)){
                    	passengerActivity.finish();
                    	passengerActivity.submitButton.setText("重新加载");
                    	ToastUtils.show(passengerActivity, "网络异常，数据获取失败");
                    }else{
                    	if(data != null && !"".equals(data)){
    						try {
    							JSONObject jo = new JSONObject(data);  
    							if(jo.get("status").equals("0")){
    								ToastUtils.show(passengerActivity, jo.get("msg").toString());
    								passengerActivity.submitButton.setText("重新加载");
    							}else if(jo.get("status").equals("1")){
    								ToastUtils.show(passengerActivity, jo.getString("msg").trim());
    								// The price sent on to the pay screen comes from this reply's
    								// pay, not the earlier ridePrice, while the ride count reuses
    								// rideNum from the price query.
    								String orderId = jo.getString("orderId");
    								String price = jo.getString("pay");
    								//订单提交成功后，界面发生跳转到支付界面
    								Intent intent = new Intent(passengerActivity,OrderPayActivity.class);
    								intent.putExtra("orderId", orderId);
    								intent.putExtra("passenger_route_str", passengerActivity.route);
    								intent.putExtra("rideprice", price);
    								// The travel time is read from the screen's time text at the
    								// moment the reply arrives.
    								intent.putExtra("passenger_time", passengerActivity.timeText.getText().toString());
    								intent.putExtra("ridenum", passengerActivity.rideNum);
    								passengerActivity.startActivity(intent);
    							}else{
    								passengerActivity.submitButton.setText("重新加载");
    								ToastUtils.show(passengerActivity, "服务器异常~~~");
    							}
    						} catch (JSONException e) {
    							passengerActivity.submitButton.setText("重新加载");
    							e.printStackTrace();
    						}
    					}else{
    						ToastUtils.show(passengerActivity, "服务器异常~~~");
    						passengerActivity.submitButton.setText("重新加载");
    					}
                    }
                    // Closed at the end of every path of the submission case, caught JSON errors
                    // included.
                    PassengerInfoActivity.loadingDialog.cancel();
                    break;
                default:
                	break;
        }
	}
}

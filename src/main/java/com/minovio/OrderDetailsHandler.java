/*
 * Processes the order-details reply for message 0. The bundle string under "str" is checked for
 * the 联网失败 marker and then parsed as JSON. Status 1 hands the whole object to the activity's
 * fillOrder, and status 0 shows the server's msg. Any other status, an empty reply or a connection
 * failure shows a toast, and the shared loadingDialog is closed afterwards.
 */
package com.minovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* @ClassName: OrderDetailsHandler 
* @Description: 网络联网回调函数：获取我的订单详情
*/ 
class OrderDetailsHandler extends Handler {
	final OrderDetailsActivity detailsActivity;
	
	OrderDetailsHandler(OrderDetailsActivity  activity){
		super();
		this.detailsActivity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();  
        switch(msg.what) {
                case 0:
                	/*返回内容*/  
                    String data = bundle.getString("str");
                    Logger.logError("TAG 我的订单详情==",data);
                    if("联网失败".equals(data)){
                    	ToastUtils.show(detailsActivity, "网络异常，数据获取失败");
                    }else{
                    	if(data != null && !"".equals(data)){
    						try {
    							JSONObject jo = new JSONObject(data);  
    							// Status must be the string "0" or "1". A JSON parse error is only
    							// printed, with no toast shown.
    							if(jo.get("status").equals("0")){
    								ToastUtils.show(detailsActivity, jo.get("msg").toString());
    							}else if(jo.get("status").equals("1")){
    								detailsActivity.fillOrder(jo);
    							}else{
    								ToastUtils.show(detailsActivity, "服务器异常~~~");
    							}
    						} catch (JSONException e) {
    							e.printStackTrace();
    						}
    					}else{
    						ToastUtils.show(detailsActivity, "服务器异常~~~");
    					}
                    }
                    OrderDetailsActivity.loadingDialog.cancel();
                    break;
        }
	}
}

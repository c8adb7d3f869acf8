/*
 * Shows the nearby-lines search result for message 1. It takes the bundle string under "str" and
 * checks it for the 联网失败 marker. Otherwise it parses the JSON, and on status 1 turns the list
 * field into NearLine objects via Gson and a QueryLineTypeToken. It then switches between the line
 * list and the not-found layout, and writes the line count into lineCountText as HTML with the
 * number highlighted.
 */
package com.minovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.minovio.adapter.ReserveLineAdapter;
import com.minovio.bean.NearLine;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* @ClassName: QueryLineHandler 
* @Description: 网络联网回调函数：获取附近的线路
*/ 
class QueryLineHandler extends Handler {
	final QueryLineActivity queryActivity;
	
	QueryLineHandler(QueryLineActivity  activity){
		super();
		this.queryActivity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();  
        switch(msg.what) {
                case 1:
                	/*返回内容*/  
                    String data = bundle.getString("str");
                    Logger.logError("TAG 附近线路==",data);
                    if("联网失败".equals(data)){
                    	ToastUtils.show(queryActivity, "网络异常，数据获取失败");
                    }else{
                    	if(data != null && !"".equals(data)){
    						try {
    							JSONObject jo = new JSONObject(data);  
    							// Status 0 hides the list and shows the not-found layout without
    							// any toast.
    							if(jo.get("status").equals("0")){
    								queryActivity.lineList.setVisibility(View.GONE);
    								queryActivity.notFoundLayout.setVisibility(View.VISIBLE);
    							}else if(jo.get("status").equals("1")){
    								String list = jo.getString("list");
    								com.google.gson.Gson gson = new com.google.gson.Gson();
    								Type listType = new QueryLineTypeToken(this).getType();
    								queryActivity.nearLines = gson.fromJson(list, listType);
    								// An empty list from a status 1 reply is shown like status 0,
    								// and it also sets the count text to 0 lines.
    								if(queryActivity.nearLines.size() == 0){
    									queryActivity.lineList.setVisibility(View.GONE);
        								queryActivity.notFoundLayout.setVisibility(View.VISIBLE);
        								queryActivity.lineCountText.setText(Html.fromHtml("共有<font color='#fff100'>" + queryActivity.nearLines.size() + "</font>条线路"));
    								}else{
    									// The adapter is built over the whole nearLines list and
    									// set on the list view, then the count is written. For
    									// example, 3 lines give 共有3条线路 with the 3 coloured.
    									for (NearLine nearLine : queryActivity.nearLines) {
											Logger.logError("TAG=nearLine=",nearLine.toString());
											queryActivity.adapter = new ReserveLineAdapter(queryActivity, queryActivity.nearLines);
											queryActivity.lineList.setAdapter(queryActivity.adapter);
										}
    									queryActivity.lineCountText.setText(Html.fromHtml("共有<font color='#fff100'>" + queryActivity.nearLines.size() + "</font>条线路"));
    									queryActivity.lineList.setVisibility(View.VISIBLE);
        								queryActivity.notFoundLayout.setVisibility(View.GONE);
    								}
    							}else{
    								queryActivity.lineList.setVisibility(View.GONE);
    								queryActivity.notFoundLayout.setVisibility(View.VISIBLE);
    								ToastUtils.show(queryActivity, "服务器异常~~~");
    							}
    						} catch (JSONException e) {
    							e.printStackTrace();
    							queryActivity.lineList.setVisibility(View.GONE);
    							queryActivity.notFoundLayout.setVisibility(View.VISIBLE);
    						}
    					}else{
    						ToastUtils.show(queryActivity, "服务器异常~~~");
    					}
                    }
                    // Closes the activity's shared loading dialog after every outcome of message
                    // 1, caught JSON errors included.
                    QueryLineActivity.loadingDialog.cancel();
                    break;
            default:
            	break;
        }
	}
}

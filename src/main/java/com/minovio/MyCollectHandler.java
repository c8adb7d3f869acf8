/*
 * Handles the network replies for the favourite-lines screen: what 0 carries the list of saved
 * lines and what 3 the result of deleting one. Each reply arrives as a string under the bundle key
 * "str", where the literal 联网失败 marks a connection failure. Otherwise the text is parsed as JSON
 * and its status field picks the branch. Results are written straight into fields of the owning
 * MyCollectActivity (nearLines, adapter, checkedFlags, infoView), and both cases close the
 * activity's shared loadingDialog at the end.
 */
package com.minovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.minovio.adapter.NearLineDeleteAdapter;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* @ClassName: MyCollectHandler 
* @Description: 网络联网回调函数：获取收藏线路、删除收藏线路
*/ 
class MyCollectHandler extends Handler {
	final MyCollectActivity collectActivity;
	
	MyCollectHandler(MyCollectActivity  activity){
		super();
		this.collectActivity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();  
        switch(msg.what) {
                case 0:
                	/*返回内容*/  
                    String data = bundle.getString("str");
                    Logger.logError("TAG 获取收藏线路==",data);
                    if("联网失败".equals(data)){
                    	ToastUtils.show(collectActivity, "网络异常，数据获取失败");
                    }else{
                    	if(data != null && !"".equals(data)){
    						try {
    							JSONObject jo = new JSONObject(data);  
    							// status is compared with the String "0", so a numeric 0 in the
    							// JSON would match neither branch and fall through to the
    							// server-error toast.
    							if(jo.get("status").equals("0")){
    								// An empty favourites list comes back as status 0 with exactly
    								// this message, which shows the placeholder text instead of a
    								// toast.
    								if(jo.getString("msg").equals("暂时没有收藏")){
    									collectActivity.infoView.setVisibility(View.VISIBLE);
    	        						collectActivity.infoView.setText(R.string.infotv_collect);
    	        					}else{
    	        						ToastUtils.show(collectActivity, jo.getString("msg").trim());
    	        					}
    							}else if(jo.get("status").equals("1")){
    								String list = jo.getString("list");
    								com.google.gson.Gson gson = new com.google.gson.Gson();
    								// The token object exists only so that its getType() yields the
    								// generic List<NearLine> type for the parser.
    								Type listType = new MyCollectTypeToken(this).getType();
    								// Replaces the whole list, then builds a new adapter over it
    								// and the activity's checkedFlags.
    								collectActivity.nearLines = gson.fromJson(list, listType);
    								collectActivity.adapter = new NearLineDeleteAdapter(collectActivity, collectActivity.nearLines, collectActivity.checkedFlags);
    								collectActivity.listView.setAdapter(collectActivity.adapter);
    							}else{
    								ToastUtils.show(collectActivity, "服务器异常~~~");
    							}
    						} catch (JSONException e) {
    							e.printStackTrace();
    						}
    					}else{
    						ToastUtils.show(collectActivity, "服务器异常~~~");
    					}
                    }
                    // Reached after a failure toast, a caught JSON error or a success alike, so
                    // the dialog closes once any reply for this case has been handled.
                    MyCollectActivity.loadingDialog.cancel();
                    break;
                case 3:
                	/*返回内容*/  
                    String data1 = bundle.getString("str");
                    Logger.logError("TAG 删除收藏线路==",data1);
                    if("联网失败".equals(data1)){
                    	ToastUtils.show(collectActivity, "网络异常，数据获取失败");
                    }else{
                    	if(data1 != null && !"".equals(data1)){
    						try {
    							JSONObject jo = new JSONObject(data1);  
    							if(jo.get("status").equals("0")){
    								ToastUtils.show(collectActivity, jo.getString("msg").trim());
    							}else if(jo.get("status").equals("1")){
    								ToastUtils.show(collectActivity, jo.getString("msg").trim());
    								// Removes the row at collectActivity.index, so index 2 drops
    								// the third entry, and notifyDataSetChanged then redraws the
    								// list.
    								collectActivity.nearLines.remove(collectActivity.index);
    								collectActivity.adapter.notifyDataSetChanged();
    								// When the last line is deleted, the adapter and checkedFlags
    								// are dropped and the placeholder text is shown, as for an
    								// empty fetch.
    								if(collectActivity.nearLines.size() == 0) {
    									collectActivity.adapter = null;
										collectActivity.checkedFlags = null;
										collectActivity.infoView.setVisibility(View.VISIBLE);
	        							collectActivity.infoView.setText(R.string.infotv_collect);
    								}
    							}else{
    								ToastUtils.show(collectActivity, "服务器异常~~~");
    							}
    						} catch (JSONException e) {
    							e.printStackTrace();
    						}
    					}else{
    						ToastUtils.show(collectActivity, "服务器异常~~~");
    					}
                    }
                    MyCollectActivity.loadingDialog.cancel();
                	break;
        }
	}
}

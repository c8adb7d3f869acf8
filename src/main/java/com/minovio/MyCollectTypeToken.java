/*
 * Gson TypeToken subclass that captures List<NearLine>, so its getType() can drive parsing of the
 * favourites list.
 */
package com.minovio;

import com.minovio.bean.NearLine;

import java.util.List;

/** 
* @ClassName: MyCollectTypeToken 
* @Description: 解析收藏线路类型
*/ 
class MyCollectTypeToken extends com.google.gson.reflect.TypeToken<List<NearLine>> {
	final MyCollectHandler handler;
	
	MyCollectTypeToken(MyCollectHandler handler){
		super();
		this.handler=handler;
	}
}

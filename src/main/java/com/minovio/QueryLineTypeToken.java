/*
 * Gson TypeToken subclass that captures List<NearLine>, so the nearby-lines JSON list parses into
 * typed beans.
 */
package com.minovio;

import com.minovio.bean.NearLine;

import java.util.List;

/** 
* @ClassName: QueryLineTypeToken 
* @Description: 解析附近线路类型
*/ 
class QueryLineTypeToken extends com.google.gson.reflect.TypeToken<List<NearLine>> {
	final QueryLineHandler handler;
	
	QueryLineTypeToken(QueryLineHandler handler){
		super();
		this.handler=handler;
	}
}

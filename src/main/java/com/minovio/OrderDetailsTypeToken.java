/*
 * Gson TypeToken subclass whose getType() yields List<ChildList>, used for parsing a typed child
 * list of order details.
 */
package com.minovio;

import com.minovio.bean.ChildList;

import java.util.List;

/** 
* @ClassName: OrderDetailsTypeToken 
* @Description: 解析订单详情子列表类型
*/ 
class OrderDetailsTypeToken extends com.google.gson.reflect.TypeToken<List<ChildList>> {
	final OrderDetailsActivity activity;
	
	OrderDetailsTypeToken(OrderDetailsActivity  activity) {
		this.activity=activity;
	}
}

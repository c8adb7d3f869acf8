/*
 * Subclasses Gson's TypeToken so that the generic type List<SpecialDate> survives to runtime, and
 * holds the TimesSquareHandler it was created for.
 */
package com.minovio;

import com.minovio.bean.SpecialDate;

import java.util.List;

/**
 * 获取特殊日期List<SpecialDate>
 * 
 * @ClassName: TimesSquareTypeToken
 */
class TimesSquareTypeToken extends com.google.gson.reflect.TypeToken<List<SpecialDate>> {
	final TimesSquareHandler handler;

	TimesSquareTypeToken(TimesSquareHandler timesSquareHandler) {
		handler = timesSquareHandler;
	}
}

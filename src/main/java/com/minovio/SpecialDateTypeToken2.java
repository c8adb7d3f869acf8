package com.minovio;

import com.minovio.bean.SpecialDate;

import java.util.List;

/**
 * 获取特殊日期List<SpecialDate>
 * 
 * @ClassName: SpecialDateTypeToken2
 */
class SpecialDateTypeToken2 extends com.google.gson.reflect.TypeToken<List<SpecialDate>> {
	final SpecialDateHandler2 handler;

	SpecialDateTypeToken2(SpecialDateHandler2 specialdatahandler2) {
		handler = specialdatahandler2;
	}
}

/*
 * Gson TypeToken subclass whose getType reports List<SpecialDate>, used by RideTimeSelectHandler
 * to parse the special-date list.
 */
package com.minovio;

import com.minovio.bean.SpecialDate;

import java.util.List;

class SpecialDateTypeToken extends com.google.gson.reflect.TypeToken<List<SpecialDate>> {
	final RideTimeSelectHandler handler;
	SpecialDateTypeToken(RideTimeSelectHandler handler) {
		super();
		this.handler = handler;

	}

}

/*
 * Subclasses Gson's TypeToken so that getType() keeps the full List<ApplyLine> type, which Gson
 * needs to build a list of ApplyLine objects.
 */
package com.minovio.fragment;

import com.minovio.bean.ApplyLine;

import java.util.List;

class ApplyLineListType extends com.google.gson.reflect.TypeToken<List<ApplyLine>> {
	final ApplyResultHandler handler;

	ApplyLineListType(ApplyResultHandler applyResultHandler) {
		this.handler = applyResultHandler;

	}
}

package com.minovio.fragment;

import com.minovio.bean.ApplyLine;

import java.util.List;

/**
 * A type-token subclass; the anonymous-style subclass keeps the generic argument available at
 * runtime.
 */
class ApplyLineListType extends com.a.a.c.a_2<List<ApplyLine>> {
	final ApplyResultHandler handler;

	ApplyLineListType(ApplyResultHandler applyResultHandler) {
		this.handler = applyResultHandler;

	}
}

/*
 * Subclasses Gson's TypeToken so getType() yields the full List<ApplyLine> type for Gson
 * deserialization.
 */
package com.minovio.fragment;

import com.google.gson.reflect.TypeToken;
import com.minovio.bean.ApplyLine;

import java.util.List;

class ApplyLineListTypeToken extends TypeToken<List<ApplyLine>> {
    final ApplyOkHandler outerHandler;

    ApplyLineListTypeToken(ApplyOkHandler handler) {
        this.outerHandler = handler;
    }
}

/*
 * Gson type token that captures List<LineContent> as a generic Type, so fromJson builds a list of
 * LineContent beans; it only stores the handler that creates it.
 */
package com.minovio;

import com.google.gson.reflect.TypeToken;
import com.minovio.bean.LineContent;

import java.util.List;

class LineContentListToken extends TypeToken<List<LineContent>> {
    final LineDetailsHandler handler;

    LineContentListToken(LineDetailsHandler handler) {
        this.handler = handler;
    }
}

/*
 * Gson type token capturing List<LineContent> for parsing the off-work "list" array; it only
 * stores the handler that creates it.
 */
package com.minovio;

import com.google.gson.reflect.TypeToken;
import com.minovio.bean.LineContent;

import java.util.List;

class LineListToken extends TypeToken<List<LineContent>> {
    final OffWorkLineHandler handler;

    LineListToken(OffWorkLineHandler handler) {
        this.handler = handler;
    }
}

/*
 * Gson type token capturing List<NearLine> for parsing nearby lines in MainHandler; it only stores
 * the handler that creates it.
 */
package com.minovio;

import com.google.gson.reflect.TypeToken;
import com.minovio.bean.NearLine;

import java.util.List;

class NearLineListToken extends TypeToken<List<NearLine>> {
    final MainHandler handler;

    NearLineListToken(MainHandler handler) {
        this.handler = handler;
    }
}

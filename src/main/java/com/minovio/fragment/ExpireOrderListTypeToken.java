/*
 * Captures List<Order> as a full generic Type so Gson in ExpireOrdersHandler builds Order
 * elements.
 */
package com.minovio.fragment;

import com.google.gson.reflect.TypeToken;
import com.minovio.bean.Order;

import java.util.List;

class ExpireOrderListTypeToken extends TypeToken<List<Order>> {
    final ExpireOrdersHandler outerHandler;

    ExpireOrderListTypeToken(ExpireOrdersHandler handler) {
        this.outerHandler = handler;
    }
}

/*
 * Keeps the generic List<Order> type so Gson in ReserveOrdersHandler builds Order elements, not
 * untyped maps.
 */
package com.minovio.fragment;

import com.google.gson.reflect.TypeToken;
import com.minovio.bean.Order;

import java.util.List;

class ReserveOrderListTypeToken extends TypeToken<List<Order>> {
    final ReserveOrdersHandler outerHandler;

    ReserveOrderListTypeToken(ReserveOrdersHandler handler) {
        this.outerHandler = handler;
    }
}

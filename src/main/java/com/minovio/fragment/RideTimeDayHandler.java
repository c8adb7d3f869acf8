/*
 * Message handler for the day ride-time screen; its switch has only a default branch, so every
 * message it receives is ignored.
 */
package com.minovio.fragment;

import android.os.Handler;
import android.os.Message;

class RideTimeDayHandler extends Handler {
    final Fragment_ridetime_day fragment;

    RideTimeDayHandler(Fragment_ridetime_day fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            default:
                break;
        }

    }
}

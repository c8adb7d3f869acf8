/*
 * Error logging to Android's log, gated by a global flag that starts off.
 */
package com.minovio.utils;

import android.util.Log;

public class Logger {

    public static boolean debugEnabled = false;

    public static void logError(String tag,String msg){
        if(debugEnabled){
            Log.e(tag, msg+"");
        }
    }
}

/*
 * Reads and writes string values in a named SharedPreferences file. getString returns "" for a
 * missing key, so callers can't tell a missing key from a stored empty string. clear removes every
 * key in that file.
 */
package com.minovio.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    public static void putString(Context context, String name, String key,String value){
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(name, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the change is saved.
        editor.commit();
    }
    public static void clear(Context context, String name){
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(name, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
    public static String getString(Context context, String name, String key){
        SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_APPEND);
        return preferences.getString(key, "");
    }
}

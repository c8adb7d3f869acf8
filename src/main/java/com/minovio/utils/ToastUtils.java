/*
 * Shows toasts centred on the screen. The static field holds only the most recent toast and
 * nothing cancels it, so each call creates and shows a new toast. showShort and showLong skip a
 * null context, while show and showWithIcon pass it straight to Toast.makeText.
 */
package com.minovio.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * toast工具类
 */
public class ToastUtils {
    private static Toast toast = null;

    public ToastUtils() {

    }

    public static void showShort(Context context, String txt) {
        if (context != null) {
            show(context, txt, Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(Context context, String txt) {
        if (context != null) {
            show(context, txt, Toast.LENGTH_LONG);
        }
    }

    public static void show(Context context, CharSequence text, int duration) {
        toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWithIcon(Context context, int id, CharSequence text, int duration) {
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The toast's default text view is moved into a new LinearLayout after the icon; the
        // layout's default orientation is horizontal, so the icon sits to the left of the text.
        View toastView = toast.getView();

        ImageView imgview = new ImageView(context);
        imgview.setImageResource(id);

        LinearLayout localLinearLayout = new LinearLayout(context);
        localLinearLayout.addView(imgview);
        localLinearLayout.addView(toastView);
        toast.setView(localLinearLayout);
        toast.show();
    }
}

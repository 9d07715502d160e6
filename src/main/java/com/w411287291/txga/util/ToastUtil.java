/*
 * Both public methods funnel into show, which drops a null context or text and posts the toast
 * through a Handler bound to the main looper.
 */
package com.w411287291.txga.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short or a long toast on the main thread, from whatever thread calls it.
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String text, final int duration) {
        if (context == null || text == null) {
            return;
        }
        // The toast is posted even when the caller is already on the main thread, so it appears
        // after the current task returns, never during the call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}

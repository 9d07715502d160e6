package com.w411287291.txga.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short toast on the main thread, from whatever thread calls it.
 */
public class ToastUtil {

    public static void showToast(final Context context, final String text) {
        if (context == null || text == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

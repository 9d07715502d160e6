/*
 * Sets the window's status bar to an RGB colour with a separately given alpha.
 */
package com.w411287291.txga.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * Colours the status bar (Android 5 and later).
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color, int alpha) {
        // Without this flag the window does not draw the bar's background, and setStatusBarColor
        // shows nothing; the colour's own alpha is replaced by the alpha argument, 0 to 255.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}

package com.w411287291.txga.digital.util;

/**
 * Tells a tap that follows the last one within half a second, so it can be dropped.
 */
public class ClickUtils {

    private static long lastClick;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < 500;
        if (!fast) {
            lastClick = now;
        }
        return fast;
    }
}

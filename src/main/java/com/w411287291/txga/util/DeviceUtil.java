package com.w411287291.txga.util;

import android.content.Context;
import android.os.Build;

/**
 * The device: its screen and what it is.
 */
public class DeviceUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The maker, model and Android version, e.g. "Google Pixel Android 15".
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * Whether media in web pages waits for a tap unless told otherwise (Android 4.2 and later).
     */
    public static boolean isMediaGestureRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}

package com.w411287291.txga.util;

import android.content.Context;

/**
 * Screen sizes.
 */
public class DeviceUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

package com.w411287291.txga.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept by key in the app's "share_data" preferences.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        prefs(context).edit().putString(key, String.valueOf(value)).apply();
    }

    /**
     * The kept value as text, or the default when there is none.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        String value = prefs(context).getString(key, null);
        return value == null ? defaultValue : value;
    }
}

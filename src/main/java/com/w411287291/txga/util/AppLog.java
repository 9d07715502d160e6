/*
 * Thin wrappers over android.util.Log: log writes at debug level, info at info level.
 */
package com.w411287291.txga.util;

import android.util.Log;

/**
 * The app's log lines.
 */
public class AppLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}

package com.w411287291.txga.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's settings: the font, kept in the "changeFontMsg" preferences as its file (blank for
 * the system font) and its name, and whether videos play without asking.
 */
public class AppSettings {

    private final SharedPreferences fontPrefs;
    /**
     * Whether videos and lives play without asking ("autoPlayVideo" in the "readerMsg" preferences).
     */
    public boolean autoPlayVideo;

    public AppSettings(Context context) {
        fontPrefs = context.getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE);
        autoPlayVideo = context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getBoolean("autoPlayVideo", false);
    }

    public void setFont(String fileName, String fontName) {
        fontPrefs.edit().putString("fontFile", fileName).putString("fontName", fontName).apply();
    }

    public String getFontFile() {
        return fontPrefs.getString("fontFile", "");
    }
}

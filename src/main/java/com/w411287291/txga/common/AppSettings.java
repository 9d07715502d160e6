package com.w411287291.txga.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's font choice, kept in the "changeFontMsg" preferences: the font's file (blank for
 * the system font) and its name.
 */
public class AppSettings {

    private final SharedPreferences fontPrefs;

    public AppSettings(Context context) {
        fontPrefs = context.getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE);
    }

    public void setFont(String fileName, String fontName) {
        fontPrefs.edit().putString("fontFile", fileName).putString("fontName", fontName).apply();
    }

    public String getFontFile() {
        return fontPrefs.getString("fontFile", "");
    }
}

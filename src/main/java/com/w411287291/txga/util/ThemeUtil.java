package com.w411287291.txga.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.w411287291.txga.R;

/**
 * Paints views in the app's skin (ReaderApplication.getThemeSetting: 1 at night, 0 by day) and
 * sets their texts in the reader's font.
 */
public class ThemeUtil {

    public static void applyTheme(Context context, View view, int skin) {
        if (view != null) {
            view.setBackgroundColor(context.getResources().getColor(skin == 1 ? R.color.card_bg_night : R.color.card_bg_day));
        }
    }

    /**
     * A screen's header: the theme colour by day, the night colour at night.
     */
    public static void applyHeaderTheme(Context context, View header, int skin) {
        if (header != null) {
            header.setBackgroundColor(context.getResources().getColor(skin == 1 ? R.color.card_bg_night : R.color.theme_color));
        }
    }

    /**
     * Every text under the view in the font (null for the system font).
     */
    public static void applyFont(Context context, View view, Typeface font) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(font == null ? Typeface.DEFAULT : font);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyFont(context, ((ViewGroup) view).getChildAt(i), font);
            }
        }
    }
}

package com.w411287291.txga.util;

import android.content.Context;
import android.view.View;

import com.w411287291.txga.R;

/**
 * Paints views in the app's skin (ReaderApplication.getThemeSetting: 1 at night, 0 by day).
 */
public class ThemeUtil {

    public static void applyTheme(Context context, View view, int skin) {
        if (view != null) {
            view.setBackgroundColor(context.getResources().getColor(skin == 1 ? R.color.card_bg_night : R.color.card_bg_day));
        }
    }
}

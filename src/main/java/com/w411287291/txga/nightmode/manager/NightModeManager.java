package com.w411287291.txga.nightmode.manager;

import android.app.Activity;

import com.w411287291.txga.util.ThemeUtil;

/**
 * Turns a screen to the night skin or back to the day skin.
 */
public class NightModeManager {

    private static final NightModeManager instance = new NightModeManager();

    public static NightModeManager getInstance() {
        return instance;
    }

    public void enableNightMode(Activity activity) {
        ThemeUtil.applyTheme(activity, activity.findViewById(android.R.id.content), 1);
    }

    public void disableNightMode(Activity activity) {
        ThemeUtil.applyTheme(activity, activity.findViewById(android.R.id.content), 0);
    }
}

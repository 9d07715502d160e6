/*
 * Robolectric test that a settings column, opened through ColumnFragmentActivity with
 * STYLE_SETTING, reads and writes the same stored values as the standalone settings screen. The
 * offset -4 is stored before opening, so the label has to start at the small size, which shows the
 * value is read at creation.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.util.ColumnUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void aSettingsColumnKeepsTheSameSettings() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        CacheManager.getInstance(app).put("detailFontSize_siteID_1", "-4");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnFragmentActivity.startWithStyle(host, ColumnUtils.STYLE_SETTING, "设置");
        ColumnFragmentActivity screen = Robolectric.buildActivity(ColumnFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView size = (TextView) screen.findViewById(R.id.fonstsize);
        // This same label view is checked again after the dialog, so it must be updated in place.
        assertEquals("小", size.getText().toString());

        screen.findViewById(R.id.btn_setting_fontsize).performClick();
        // Runs what the click posted to the main looper before the latest dialog is fetched.
        ShadowLooper.idleMainLooper();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 3 stores offset 8 and shows the largest label.
        dialog.setSelectedIndex(3);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("超大", size.getText().toString());
        assertEquals("8", CacheManager.getInstance(app).getAsString("detailFontSize_siteID_1"));

        // The traffic-saving switch in this column sets the same app config flag.
        screen.findViewById(R.id.conn_wiperswitch).performClick();
        assertTrue(app.appConfig.trafficSaving);
    }
}

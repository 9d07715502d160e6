/*
 * Robolectric tests of the settings screen, reading its state back from the app object and the
 * cache. Most checks open a fresh SettingActivity, so they also show which choices are read back
 * when the screen is created. The font size is kept in the cache under "detailFontSize_siteID_1"
 * as an offset. The offsets -4, 0, 4 and 8 show the four size labels, and any other value shows an
 * empty label.
 */
package com.w411287291.txga.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.util.ColumnUtils;
import com.w411287291.txga.widget.ShSwitchView;
import com.w411287291.txga.zxing.MipcaActivityCapture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private ReaderApplication app;
    private CacheManager cache;

    @Before
    public void setUp() {
        app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // Fetched once per test from the running application.
        cache = CacheManager.getInstance(app);
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(SettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent click(SettingActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work that the click posted to the main looper before the started intent is
        // read. getNextStartedActivity returns null when nothing was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theRowsKeepTheSettingsAndOpenTheirScreens() throws Exception {
        SettingActivity screen = open();
        assertEquals("设置", text(screen, R.id.tv_home_title));
        // With nothing stored, the size label reads the middle size and the font type reads the
        // system default.
        assertEquals("中", text(screen, R.id.fonstsize));
        assertEquals("系统默认", text(screen, R.id.font_type));

        click(screen, R.id.btn_setting_fontsize);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Picking index 2 stores offset 4 and shows the large label. Index 3 stores 8 and index 0
        // stores -4 in the fragment tests, which fits an offset of (index - 1) * 4.
        dialog.setSelectedIndex(2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("大", text(screen, R.id.fonstsize));
        assertEquals("4", cache.getAsString("detailFontSize_siteID_1"));

        screen.findViewById(R.id.conn_wiperswitch).performClick();
        assertTrue(app.appConfig.trafficSaving);
        screen.findViewById(R.id.night_wiperswitch).performClick();
        assertTrue(app.isNightMode);
        // A newly built screen shows the night switch on, so the mode is read back when a screen
        // opens.
        assertTrue(((ShSwitchView) open().findViewById(R.id.night_wiperswitch)).isChecked());

        // Each row is checked by the class of the activity it starts. The same screen is clicked
        // again and again, and each call to click takes one started intent.
        assertEquals(CoverNewsActivity.class.getName(), click(screen, R.id.btn_fmxw).getComponent().getClassName());
        assertEquals(FontTypeActivity.class.getName(), click(screen, R.id.btn_setting_font_type).getComponent().getClassName());
        assertEquals(MipcaActivityCapture.class.getName(), click(screen, R.id.btn_sm).getComponent().getClassName());
        assertEquals(NewLoginActivity.class.getName(), click(screen, R.id.btn_setting_usergr).getComponent().getClassName());
        Intent offline = click(screen, R.id.membercenter_download);
        assertEquals(ColumnFragmentActivity.class.getName(), offline.getComponent().getClassName());
        // The offline row opens the generic column screen with a column whose style index is
        // STYLE_OFFLINE.
        assertEquals(ColumnUtils.STYLE_OFFLINE, ((Column) offline.getSerializableExtra("column")).getColumnStyleIndex());
    }

    @Test
    public void clearingTheCacheRemovesTheOfflineArticles() throws Exception {
        // An offline article and the index list naming it are stored first, using the same keys
        // that the offline download test finds.
        cache.put("offline_11_siteID_1", "saved");
        cache.put("offlineDownloadKey1", new ArrayList<>(Arrays.asList("offline_11_siteID_1")));
        SettingActivity screen = open();
        // The clean row asks for confirmation in a dialog, and clearing runs after its positive
        // button is pressed.
        click(screen, R.id.btn_setting_clean);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(TestServer.waitFor(() -> "缓存清理成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the success toast, the article entry is gone from the cache.
        assertNull(cache.get("offline_11_siteID_1"));
    }

    @Test
    public void theStoredOffsetReadsBackAsItsSize() {
        // Each pair is a stored offset followed by the expected label. "6" lies between the known
        // offsets and shows as an empty label.
        String[][] cases = {{"-4", "小"}, {"0", "中"}, {"4", "大"}, {"8", "超大"}, {"6", ""}};
        for (String[] c : cases) {
            cache.put("detailFontSize_siteID_1", c[0]);
            // The stored offset is the failure message, which names the case that failed. Each
            // case opens a new screen, so the value is read at creation.
            assertEquals(c[0], c[1], text(open(), R.id.fonstsize));
        }
    }
}

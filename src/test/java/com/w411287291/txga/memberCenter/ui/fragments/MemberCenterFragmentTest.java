/*
 * Robolectric tests of the member-centre column, opened the way the app opens a column.
 * ColumnUtils.openColumn starts ColumnFragmentActivity from a host activity, and the test builds
 * that activity from the captured intent. Setup waits until the first grid holds four entries
 * before any test runs. The tests cover logging in through NewLoginActivity and the rows and grid
 * items that start other screens. They also cover the push, traffic-saving and night switches with
 * what each writes to shared preferences, and the font-size dialog that stores an offset in the
 * cache.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.activity.ShopActivity;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.home.ui.InteractionSubmitActivity;
import com.w411287291.txga.memberCenter.ui.AboutActivity;
import com.w411287291.txga.memberCenter.ui.FeedBackActivity;
import com.w411287291.txga.memberCenter.ui.NewLoginActivity;
import com.w411287291.txga.memberCenter.ui.SettingActivity;
import com.w411287291.txga.memberCenter.ui.XyActivity;
import com.w411287291.txga.memberCenter.ui.ZCActivity;
import com.w411287291.txga.push.MyGetuiService;
import com.w411287291.txga.util.ColumnUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberCenterFragmentTest {

    private ReaderApplication app;
    private ColumnFragmentActivity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        app = (ReaderApplication) RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson's default parsing is lenient, so the unquoted names and single-quoted values in
        // this column text are accepted.
        ColumnUtils.openColumn(host, new Gson().fromJson("{columnId:17,columnName:'我的',columnStyle:'218'}", Column.class), app);
        screen = Robolectric.buildActivity(ColumnFragmentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Four entries in the first grid mark the page as loaded. The tests then read the grids
        // without waiting again.
        assertTrue(TestServer.waitFor(() -> ((GridView) screen.findViewById(R.id.membercenter_group1)).getAdapter().getCount() == 4));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Runs what the click posted to the main looper, then returns the next started intent, which
     * consumes it for later checks.
     */
    private Intent click(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void logsInAgainstTheServerAndShowsTheMember() throws Exception {
        // While logged out, the header shows the prompt and a login label, and the second and
        // third grids hold three and four entries.
        assertEquals("登录后更加精彩", text(R.id.membercenter_title));
        assertEquals("登录", text(R.id.membercenter_name));
        assertEquals(3, ((GridView) screen.findViewById(R.id.membercenter_group2)).getAdapter().getCount());
        assertEquals(4, ((GridView) screen.findViewById(R.id.membercenter_group3)).getAdapter().getCount());

        Intent login = click(R.id.membercenter_login);
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        NewLoginActivity loginScreen = Robolectric.buildActivity(NewLoginActivity.class, login).setup().get();
        ((EditText) loginScreen.findViewById(R.id.login_name)).setText("xiaowang");
        ((EditText) loginScreen.findViewById(R.id.login_password)).setText("000000");
        loginScreen.findViewById(R.id.login_btn).performClick();
        // A wrong password has to show the error toast and leave the login screen open.
        assertTrue(TestServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(loginScreen.isFinishing());
        ((EditText) loginScreen.findViewById(R.id.login_password)).setText("123456");
        loginScreen.findViewById(R.id.login_btn).performClick();
        // The right password finishes the login screen and sets the global login flag.
        assertTrue(TestServer.waitFor(loginScreen::isFinishing));
        assertTrue(ReaderApplication.isLogin);
        // The fragment updates without a reopen: the title ends with a points suffix and the name
        // becomes the member's nickname.
        assertTrue(TestServer.waitFor(() -> text(R.id.membercenter_title).endsWith("积分") && text(R.id.membercenter_name).equals("小王")));

        Intent invite = click(R.id.invite);
        // Once logged in, the invite row opens a page whose URL carries member id 7. While logged
        // out, the other test shows it opening the login screen.
        assertTrue(invite.getStringExtra("URL").contains("uid=7"));
        ((GridView) screen.findViewById(R.id.membercenter_group1)).performItemClick(null, 1, 1);
        assertEquals(4, shadowOf(screen).getNextStartedActivity().getIntExtra("mctype", 0));
        ((GridView) screen.findViewById(R.id.membercenter_group1)).performItemClick(null, 2, 2);
        assertEquals(173, shadowOf(screen).getNextStartedActivity().getIntExtra("thisAttID", 0));
        ((GridView) screen.findViewById(R.id.membercenter_group3)).performItemClick(null, 2, 2);
        assertEquals(SettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        // The two arrays are matched by index, row to screen, so they must keep the same length
        // and order.
        int[] rows = {R.id.membercenter_feedback, R.id.membercenter_aboutas, R.id.xieyi, R.id.zc, R.id.shop, R.id.invite};
        Class<?>[] screens = {FeedBackActivity.class, AboutActivity.class, XyActivity.class, ZCActivity.class,
                ShopActivity.class, NewLoginActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), click(rows[i]).getComponent().getClassName());
        }
        // With no one logged in, the shop link carries an empty uid and an empty redirect.
        assertEquals("http://127.0.0.1:8731/app_if/amuc/api/duiba/autologin?uid=&redirect=", click(R.id.shop).getStringExtra("url"));
        Intent tipoff = click(R.id.membercenter_mybaoliao);
        assertEquals(InteractionSubmitActivity.class.getName(), tipoff.getComponent().getClassName());
        // The tip-off row opens the submit screen for a column of style "5002".
        assertEquals("5002", ((Column) tipoff.getSerializableExtra("column")).getColumnStyle());
    }

    @Test
    public void theSwitchesAreKeptAndApplied() throws Exception {
        // Opening the page already started the push service. This first read consumes that start,
        // so the later reads see only what the switch does.
        assertEquals(MyGetuiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The first press turns push off and stores pushState false. The second press turns push
        // on and starts the service again, and the third turns it off and stops the service.
        screen.findViewById(R.id.push_wiperswitch).performClick();
        assertFalse(app.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE).getBoolean("pushState", true));
        screen.findViewById(R.id.push_wiperswitch).performClick();
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
        assertEquals(MyGetuiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        screen.findViewById(R.id.push_wiperswitch).performClick();
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
        assertEquals(MyGetuiService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Traffic saving is set on the app config and also saved as connState.
        screen.findViewById(R.id.conn_wiperswitch).performClick();
        assertTrue(app.appConfig.trafficSaving);
        assertTrue(app.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE).getBoolean("connState", false));

        // Night mode is set on the app and saved as nightState in its own preferences file.
        screen.findViewById(R.id.night_wiperswitch).performClick();
        assertTrue(app.isNightMode);
        assertTrue(app.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false));
    }

    @Test
    public void theFontSizeChosenIsStoredAsAnOffset() throws Exception {
        // Index 3 stores offset 8 and shows the largest label. Index 0 then stores -4, which
        // matches (index - 1) * 4.
        click(R.id.btn_setting_fontsize);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(3);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("超大", text(R.id.fonstsize));
        assertEquals("8", CacheManager.getInstance(app).getAsString("detailFontSize_siteID_1"));
        click(R.id.btn_setting_fontsize);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(0);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("-4", CacheManager.getInstance(app).getAsString("detailFontSize_siteID_1"));
    }
}

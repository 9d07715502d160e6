/*
 * Robolectric test of the site message column (STYLE_MESSAGES) opened from a host activity. It
 * checks the empty text, waits for two messages from the local test server and reads the first
 * row's time in year-month-day hour:minute form. It then opens that message's full text in a
 * dialog.
 */
package com.w411287291.txga.memberCenter.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.util.ColumnUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SysMsgListFragmentTest {

    @Test
    public void theSiteMessagesListWithTheirTimesAndOpenInADialog() throws Exception {
        TestServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnFragmentActivity.startWithStyle(host, ColumnUtils.STYLE_MESSAGES, "消息通知");
        ColumnFragmentActivity screen = Robolectric.buildActivity(ColumnFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The empty view's message is checked before the test waits for the list.
        assertEquals("暂时无消息内容", ((TextView) screen.findViewById(R.id.list_empty_text)).getText().toString());
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 2));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("2026-12-15 10:00", ((TextView) first.findViewById(R.id.time)).getText().toString());
        // Clicking a row shows its content in a MaterialDialog, whose text is read back.
        first.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("新闻客户端新版本已上线，欢迎体验。", dialog.getContentView().getText().toString());
    }
}

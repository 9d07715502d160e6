/*
 * Robolectric test of the video column's list. A bare host activity asks ColumnUtils.openColumn to
 * open a style-203 column, and the activity that call starts is built as the screen under test.
 * Once the test server's three videos have loaded, one row view is built and kept. That view is
 * then used in turn for the text checks, the one-time praise, the share chooser and opening the
 * video detail screen.
 */
package com.w411287291.txga.home.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.newsdetail.DetailVideoActivity;
import com.w411287291.txga.util.ColumnUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoNewsListAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aVideoColumnListsItsVideosToPraiseShareAndOpen() throws Exception {
        TestServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnUtils.openColumn(host, new Gson().fromJson("{columnId:13,columnName:'视频',columnStyle:'203',fullNodeName:'首页/视频'}",
                Column.class), (com.w411287291.txga.ReaderApplication) RuntimeEnvironment.getApplication());
        ColumnFragmentActivity screen = Robolectric.buildActivity(ColumnFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.video_news_list);
        // The list fills asynchronously from the server, so its count is polled.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 3));

        // Built with no view to recycle; this same view is clicked and read back below, so the
        // praise update must land on it.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("航拍城市新地标", text(first, R.id.imagelist_tv));
        assertEquals("01:35", text(first, R.id.video_length));
        assertEquals("视频频道", text(first, R.id.listvideo_source));
        assertEquals("41", text(first, R.id.praise_count));
        // Row 1's praise count is shown abbreviated rather than in full.
        assertEquals("1万+", text(list.getAdapter().getView(1, null, list), R.id.praise_count));
        // Row 2 hides its length field.
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.video_length).getVisibility());

        int praises = TestServer.storedCount("praise");
        first.findViewById(R.id.praise_add).performClick();
        // One click raises the shown count from 41 to 42 and stores a single praise carrying
        // article id 1301.
        assertTrue(TestServer.waitFor(() -> "42".equals(text(first, R.id.praise_count))));
        assertEquals("1301", TestServer.awaitStored("praise", praises + 1).get("articleID"));
        first.findViewById(R.id.praise_add).performClick();
        // A condition that never holds waits out the full period, which gives a second praise
        // request time to reach the server if one were sent.
        TestServer.waitFor(() -> false);
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(praises + 1, TestServer.storedCount("praise"));

        first.findViewById(R.id.video_share_img).performClick();
        // Sharing starts a chooser, and the share intent itself travels as the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("航拍城市新地标"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/1301?site=1"));

        first.findViewById(R.id.img_btn_commont_viewer).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // The comment button opens the video detail for article 1301 in column 13, marked as
        // coming from a list.
        assertEquals(DetailVideoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1301, detail.getIntExtra("news_id", 0));
        assertEquals(13, detail.getIntExtra("column_id", 0));
        assertTrue(detail.getBooleanExtra("isFromList", false));
    }
}

/*
 * Robolectric tests of the video detail screen against the local test server. Setup opens video
 * 1303 with a praise count of 7 passed in the intent, and waits until both the recommendation list
 * and the title have loaded. The tests then drive the comment, collect, praise and share buttons,
 * checking both the views and what the server stored. Login state is changed mid-test by rewriting
 * the "login" cache entry, and real-time pauses separate some button presses.
 */
package com.w411287291.txga.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.comment.ui.CommentActivity;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.memberCenter.ui.NewLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

@RunWith(RobolectricTestRunner.class)
public class DetailVideoActivityTest {

    private DetailVideoActivity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        // countPraise seeds the shown praise count, which the praise test expects to grow from 7
        // to 8.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailVideoActivity.class)
                .putExtra("news_id", 1303).putExtra("column_id", 13).putExtra("countPraise", 7)
                .putExtra("fullNodeName", "首页/视频");
        screen = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.video_list);
        // The null check covers the time before the list has an adapter. Five rows and a non-empty
        // title together mean both the list and the detail have loaded.
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5
                && ((TextView) screen.findViewById(R.id.video_detail_title)).getText().length() > 0));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVideoItsRecommendationsAndItsComments() throws Exception {
        assertEquals("非遗手艺人的一天", text(R.id.video_detail_title));
        assertEquals("88次播放", text(R.id.video_detail_read));
        // Shows the 7 passed in the intent.
        assertEquals("7", text(R.id.praise_count));
        assertEquals("http://127.0.0.1:8731/video/1303.mp4", ((JCVideoPlayerStandard) screen.findViewById(R.id.video_videoview)).url);
        final ListView list = (ListView) screen.findViewById(R.id.video_list);
        // Clicking the third recommendation reloads this same screen with video 1301, so the title
        // and video URL change in place.
        list.getAdapter().getView(2, null, list).performClick();
        assertTrue(TestServer.waitFor(() -> "航拍城市新地标".equals(text(R.id.video_detail_title))));
        assertEquals("http://127.0.0.1:8731/video/1301.mp4", ((JCVideoPlayerStandard) screen.findViewById(R.id.video_videoview)).url);

        // Lets 600 ms of real time pass before the next press. The same pause comes before later
        // presses in these tests.
        Thread.sleep(600);
        screen.findViewById(R.id.img_btn_comment_publish).performClick();
        // While logged out, the publish button opens the login screen.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        CacheManager.getInstance(screen).put("login", "{\"member\":{\"userid\":\"7\",\"nickname\":\"小王\"}}");
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.img_btn_comment_publish).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.comment_edit)).setText("拍得真好");
        // The stored count is taken before sending, so awaitStored can wait for exactly one more
        // comment and read its content.
        int comments = TestServer.storedCount("submitComment");
        input.findViewById(R.id.comment_send).performClick();
        assertEquals("拍得真好", TestServer.awaitStored("submitComment", comments + 1).get("content"));

        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        // The viewer button opens the comment list, which has to show at least one comment from
        // the server.
        screen.findViewById(R.id.img_btn_commont_viewer).performClick();
        Intent commentList = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), commentList.getComponent().getClassName());
        CommentActivity commentScreen = Robolectric.buildActivity(CommentActivity.class, commentList).setup().get();
        final ListView shown = (ListView) commentScreen.findViewById(R.id.comment_list);
        assertTrue(TestServer.waitFor(() -> shown.getAdapter().getCount() > 0));
    }

    @Test
    public void collectingTogglesThroughTheServerAndIsReadBackOnOpening() throws Exception {
        // The collect request goes to the server. Success shows a toast and swaps in the cancel
        // button.
        screen.findViewById(R.id.img_btn_detail_collect).performClick();
        assertTrue(TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility());

        // Rebuilding the screen through the setup method checks that the collected state is read
        // back when the screen opens.
        open();
        assertTrue(TestServer.waitFor(() -> screen.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility() == View.VISIBLE));
        // Cancelling removes the collection and brings back the collect button.
        screen.findViewById(R.id.img_btn_detail_collect_cancle).performClick();
        assertTrue(TestServer.waitFor(() -> "已从我的收藏中移除".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_btn_detail_collect).getVisibility());
    }

    @Test
    public void praisingCountsOnceOnTheServer() throws Exception {
        // The count of stored praises is taken before pressing, so exactly one new praise can be
        // checked at the end.
        int praises = TestServer.storedCount("praise");
        screen.findViewById(R.id.praise_add).performClick();
        assertTrue(TestServer.waitFor(() -> "8".equals(text(R.id.praise_count))));
        ShadowLooper.idleMainLooper();
        // A second press only shows a toast. The final count shows no second praise reached the
        // server.
        screen.findViewById(R.id.praise_add).performClick();
        // The condition never holds, so this waits out the full time for any further request. Its
        // result is not checked.
        TestServer.waitFor(() -> false);
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(praises + 1, TestServer.storedCount("praise"));
    }

    @Test
    public void aVideoWithoutSubtitleIsShared() throws Exception {
        // Video 1003 is opened without the praise-count and node-name extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailVideoActivity.class)
                .putExtra("news_id", 1003).putExtra("column_id", 11);
        screen = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
        assertTrue(TestServer.waitFor(() -> "视频：项目开工现场".equals(text(R.id.video_detail_title))));
        Thread.sleep(600);
        screen.findViewById(R.id.img_btn_detail_share).performClick();
        // Sharing starts a system chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCommentButtonsWorkBeforeTheDetailHasLoaded() throws Exception {
        CacheManager.getInstance(screen).put("login", "{\"member\":{\"userid\":\"7\"}}");
        Thread.sleep(600);
        // reload switches to 1301, and the buttons are pressed right away, before its detail
        // arrives. Viewing comments still opens the comment list.
        screen.reload(1301, null);
        screen.findViewById(R.id.img_btn_commont_viewer).performClick();
        assertEquals(CommentActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        Thread.sleep(600);
        screen.reload(1301, null);
        screen.findViewById(R.id.img_btn_comment_publish).performClick();
        // Publishing right after a reload still opens the comment input dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anAccountWithoutMemberPraisesAsAGuest() throws Exception {
        // A login entry with no member object praises as a guest, which the server records with
        // userID "0".
        CacheManager.getInstance(screen).put("login", "{}");
        int praises = TestServer.storedCount("praise");
        screen.findViewById(R.id.praise_add).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0", TestServer.awaitStored("praise", praises + 1).get("userID"));
    }
}

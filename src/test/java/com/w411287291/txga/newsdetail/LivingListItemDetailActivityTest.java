package com.w411287291.txga.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pili.pldroid.player.widget.PLVideoView;
import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.home.bean.LiveDetailMessage;
import com.w411287291.txga.memberCenter.ui.NewLoginActivity;
import com.w411287291.txga.newsdetail.bean.LivingResponse;
import com.w411287291.txga.newsdetail.bean.SeeLiving;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LivingListItemDetailActivityTest {

    private LivingListItemDetailActivity screen;
    private ActivityController<LivingListItemDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private void open(int liveId) throws Exception {
        SeeLiving live = new SeeLiving();
        live.fileId = "" + liveId;
        live.title = "直播" + liveId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingListItemDetailActivity.class)
                .putExtra("seeLiving", live).putExtra("newsid", 1802).putExtra("colID", 18);
        controller = Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup();
        screen = controller.get();
        assertTrue(TestServer.waitFor(() -> text(R.id.praise_count).length() > 0));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private PLVideoView player() {
        return (PLVideoView) screen.findViewById(R.id.PLVideoView);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A message of the live tab, as it brings a live of this main part.
     */
    private static void message(String main) {
        EventBus.getDefault().post(new LiveDetailMessage(
                new Gson().fromJson("{main:" + main + ",posts:[]}", LivingResponse.class), true));
    }

    public static class Messages {
        int count;

        @Subscribe
        public void onLive(LiveDetailMessage message) {
            count++;
        }
    }

    /**
     * Lets the live tab's next refresh, 30 seconds on, reach the screen.
     */
    private static void nextRefresh() throws Exception {
        Messages messages = new Messages();
        EventBus.getDefault().register(messages);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(TestServer.waitFor(() -> messages.count > 0));
        EventBus.getDefault().unregister(messages);
    }

    @Test
    public void aLiveWithTwoLinesPlaysAfterTheContinuePromptAndTakesPraiseAndComments() throws Exception {
        open(9002);
        assertEquals("直播9002", text(R.id.header_title));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tablayout);
        assertEquals("聊天室", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.is_play_layout));
        assertEquals(View.VISIBLE, visibility(R.id.lineTwo));

        click(R.id.btn_is_play);
        assertEquals("http://127.0.0.1:8731/live/9002-1.m3u8", player().getVideoPath());
        assertTrue(player().isPlaying());
        click(R.id.lineTwo);
        assertEquals("http://127.0.0.1:8731/live/9002-2.m3u8", player().getVideoPath());

        click(R.id.player_button_fullScreen);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.findViewById(R.id.video_layout).getLayoutParams().height);
        screen.onBackPressed();
        assertTrue(screen.findViewById(R.id.video_layout).getLayoutParams().height > 0);

        int praised = Integer.parseInt(text(R.id.praise_count));
        click(R.id.praise_add);
        assertTrue(TestServer.waitFor(() -> text(R.id.praise_count).equals("" + (praised + 1))));
        click(R.id.praise_add);
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        ((EditText) screen.findViewById(R.id.chat_edit)).setText("冲啊");
        click(R.id.chat_send);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        CacheManager.getInstance(screen).put("login", "{\"member\":{\"userid\":\"7\",\"nickname\":\"小王\"}}");
        int chats = TestServer.storedCount("submitComment");
        click(R.id.chat_send);
        assertEquals("冲啊", TestServer.awaitStored("submitComment", chats + 1).get("content"));
        click(R.id.see_list_item_detail_comment);
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.comment_edit)).setText("加油！");
        int comments = TestServer.storedCount("submitComment");
        input.findViewById(R.id.comment_send).performClick();
        assertEquals("9002", TestServer.awaitStored("submitComment", comments + 1).get("articleID"));

        click(R.id.see_list_item_detail_share);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/1802/9002?site=1"));

        open(9002);
        assertEquals("" + (praised + 1), text(R.id.praise_count));
    }

    @Test
    public void eachStateOfALiveShowsItsOwnText() throws Exception {
        open(9001);
        assertEquals(View.VISIBLE, visibility(R.id.live_notic_layout));
        assertEquals("本次直播将于2099-01-01 19:30:00开始", text(R.id.live_notic_time));

        open(9003);
        assertEquals("直播员暂时离开", text(R.id.live_staus));

        open(9005);
        assertEquals("直播已结束，稍后回来看精彩回放", text(R.id.live_staus));

        open(9004);
        assertEquals(View.VISIBLE, visibility(R.id.is_play_layout));
        click(R.id.btn_is_play);
        assertEquals("http://127.0.0.1:8731/video/9004.mp4", player().getVideoPath());
        assertTrue(player().isPlaying());
    }

    @Test
    public void laterMessagesResumeAPausedStreamAndSurviveAShorterOrEmptyLineList() throws Exception {
        open(9003);
        assertEquals("直播员暂时离开", text(R.id.live_staus));
        message("{status:1,type:1,startTime:'2026-12-16 09:00:00',content:'',config:{videos:[{appLiveUrl:'http://127.0.0.1:8731/live/9003.m3u8',currentStatus:'1'}]}}");
        assertEquals(View.GONE, visibility(R.id.live_staus));

        open(9002);
        click(R.id.btn_is_play);
        click(R.id.lineTwo);
        message("{status:1,type:1,startTime:'2026-12-16 07:00:00',content:'',config:{videos:[{appLiveUrl:'http://127.0.0.1:8731/live/9002-1.m3u8',currentStatus:'1'}]}}");
        assertEquals(View.GONE, visibility(R.id.live_staus));
        message("{status:2,type:1,startTime:'2026-12-16 07:00:00',content:'',config:{videos:[]}}");
        assertEquals("直播已结束，稍后回来看精彩回放", text(R.id.live_staus));
    }

    @Test
    public void aPausedPageHoldsNoWakeLockAndPlaysAgainOnceBack() throws Exception {
        open(9002);
        click(R.id.btn_is_play);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause();
        assertTrue(!ShadowPowerManager.getLatestWakeLock().isHeld());
        nextRefresh();
        assertTrue(!player().isPlaying());
        controller.resume();
        nextRefresh();
        assertTrue(player().isPlaying());
    }

    @Test
    public void aPraiseBeforeAnyCountWasKeptStillCounts() throws Exception {
        open(9002);
        screen.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().clear().commit();
        click(R.id.praise_add);
        assertTrue(TestServer.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", text(R.id.praise_count));
    }
}

package com.w411287291.txga.util.multiplechoicealbun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.memberCenter.event.MemberEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReddocUtilsTest {

    private ReaderApplication app;
    private CacheManager cache;

    private static Column style(int style) {
        Column column = new Column();
        column.setColumnStyle("" + style);
        return column;
    }

    @Before
    public void setUp() throws Exception {
        app = (ReaderApplication) RuntimeEnvironment.getApplication();
        cache = CacheManager.getInstance(app);
    }

    @Test
    public void eachStyleAnswersItsOwnFlag() throws Exception {
        cache.put("reddot", new JSONObject().put("qa", true).put("discussReplay", true));
        assertTrue(ReddocUtils.hasRedDot(style(311), app));
        assertTrue(ReddocUtils.hasRedDot(style(312), app));
        assertTrue(ReddocUtils.hasRedDot(style(1000003), app));
        assertTrue(ReddocUtils.hasRedDot(style(218), app));
        assertTrue(ReddocUtils.hasRedDot(style(301), app));
        assertFalse(ReddocUtils.hasRedDot(style(310), app));
        assertFalse(ReddocUtils.hasRedDot(style(314), app));
        assertTrue(ReddocUtils.hasRedDot(style(1000004), app));
        assertFalse(ReddocUtils.hasRedDot(style(999), app));
        assertFalse(ReddocUtils.hasRedDot(null, app));
    }

    @Test
    public void noCachedObjectMeansNoDot() {
        cache.remove("reddot");
        assertFalse(ReddocUtils.hasRedDot(style(218), app));
    }

    @Test
    public void openingBeforeTheServerSentAnyDotMarksItRead() throws Exception {
        cache.remove("reddot");
        ReddocUtils.clearRedDot(app, style(301));
        assertFalse(cache.getAsJSONObject("reddot").getBoolean("discussReplay"));
    }

    @Test
    public void messageDotShowsUntilTheMessagesAreOpened() throws Exception {
        cache.put("reddot", new JSONObject().put("messageTime", 1000));
        assertTrue(ReddocUtils.hasMessageRedDot(app));
        ReddocUtils.clearRedDot(app, style(301));
        assertFalse(ReddocUtils.hasMessageRedDot(app));
    }

    public static class DotListener {
        int events;

        @Subscribe
        public void onDot(MemberEvents.ColumnRedDotEvent event) {
            events++;
        }
    }

    @Test
    public void clearingADotCachesItPostsTheEventAndTellsTheServer() throws Exception {
        TestServer.start();
        cache.put("login", "{\"member\":{\"userid\":\"7\"}}");
        cache.put("reddot", new JSONObject().put("qa", true));
        DotListener listener = new DotListener();
        EventBus.getDefault().register(listener);

        ReddocUtils.clearRedDot(app, style(311));

        EventBus.getDefault().unregister(listener);
        assertFalse(cache.getAsJSONObject("reddot").getBoolean("qa"));
        assertFalse(ReddocUtils.hasRedDot(style(311), app));
        assertEquals(1, listener.events);
        Map<String, String> read = TestServer.awaitStored("read", 1);
        assertEquals("1", read.get("siteId"));
        assertEquals("2", read.get("type"));
        assertEquals("7", read.get("userID"));
    }
}

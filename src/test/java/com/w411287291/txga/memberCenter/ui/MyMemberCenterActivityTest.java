/*
 * Robolectric tests of the member-centre list screen, which picks what to list from the integer
 * "mctype" extra. The local test server is started before every test. Tests seed it through direct
 * HTTP posts or API calls, mark a reader as logged in by writing a "login" cache entry, open the
 * screen for one type and wait for its list to fill from the server. Because open replaces the
 * shared screen field, title and the started-activity checks read the most recently opened screen.
 */
package com.w411287291.txga.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.api.TipoffApi;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.network.HttpClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyMemberCenterActivityTest {

    /**
     * Holds the screen built by the latest open call and is reassigned on every call.
     */
    private MyMemberCenterActivity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private void login(String userId) {
        // The user id is spliced into the JSON text without escaping, so ids must not contain
        // quotes. For "31" the stored value is {"member":{"userid":"31"}}.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("login", "{\"member\":{\"userid\":\"" + userId + "\"}}");
    }

    private ListView open(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMemberCenterActivity.class).putExtra("mctype", type);
        // setup drives the activity through create, start and resume, so its views exist before
        // the list is looked up.
        screen = Robolectric.buildActivity(MyMemberCenterActivity.class, intent).setup().get();
        return (ListView) screen.findViewById(R.id.list_view);
    }

    private List<String> rows(final ListView list, int count) throws Exception {
        // Polls until the adapter holds exactly count rows, then renders each row afresh with
        // getView and reads its text1 label. A shorter or longer list fails the assertion instead
        // of reading past the end.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == count));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
        }
        return texts;
    }

    private String title() {
        return ((TextView) screen.findViewById(R.id.tv_home_title)).getText().toString();
    }

    /**
     * Arguments alternate name then value, so form("userID", "31", "type", "0") gives two pairs.
     * An odd count throws ArrayIndexOutOfBoundsException at the missing value.
     */
    private static List<NameValuePair> form(String... pairs) {
        List<NameValuePair> form = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return form;
    }

    @Test
    public void commentsAndCollectionsAreTheReadersOwn() throws Exception {
        HttpClient http = new HttpClient(5000, 5000);
        // The comment and the collection are posted straight to the server for user 31 before
        // login, so the screen has to fetch them rather than show local state.
        http.doPost("http://127.0.0.1:8731/api/submitComment", form("userID", "31", "articleID", "1001", "content", "说得好"));
        http.doPost("http://127.0.0.1:8731/api/member/collect", form("userID", "31", "articleID", "1002", "type", "0"));
        login("31");
        ListView comments = open(1);
        assertEquals("[说得好]", rows(comments, 1).toString());
        String time = ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(android.R.id.text2)).getText().toString();
        // The row's second text holds the time as month-day hour:minute, two digits each. The
        // failure message shows the actual text.
        assertTrue(time, time.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("我的评论", title());
        ListView collections = open(4);
        assertEquals("[冬季供暖全面启动]", rows(collections, 1).toString());
        // Clicking the collected row has to start the detail for the same article id that was
        // posted above.
        collections.performItemClick(null, 0, 0);
        assertEquals(1002, shadowOf(screen).getNextStartedActivity().getIntExtra("news_id", 0));
    }

    @Test
    public void systemMessagesAreTheMessageColumnsArticles() throws Exception {
        // Type 7 needs no login and lays its items out in news_list rather than list_view.
        open(7);
        final ListView list = (ListView) screen.findViewById(R.id.news_list);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("系统消息", title());
    }

    @Test
    public void questionsAskedAndFollowed() throws Exception {
        login("7");
        assertEquals("[地铁三号线什么时候开通？]", rows(open(9), 1).toString());
        // Type 9 finds one question for user 7 and type 8 finds two, the first of which is the
        // same question.
        assertEquals("[地铁三号线什么时候开通？, 老旧小区改造怎么报名？]", rows(open(8), 2).toString());
        assertEquals("我的关注", title());
    }

    @Test
    public void tipOffsOfEachKind() throws Exception {
        ArrayList<String> none = new ArrayList<>();
        for (String kind : new String[]{"5001", "5002"}) {
            // Both tip-offs belong to user 32 and differ only in regionId, which screen types 5001
            // and 5002 then list separately.
            TipoffApi.uploadTipoff(null, new Handler(), "http://127.0.0.1:8731/", form("userID", "32", "topic", "爆料" + kind,
                    "content", "内容", "regionId", kind), none, none, "device", "1", "tipoff", "32");
        }
        login("32");
        assertEquals("[爆料5001]", rows(open(5001), 1).toString());
        assertEquals("[爆料5002]", rows(open(5002), 1).toString());
        assertEquals("新闻爆料", title());
    }

    @Test
    public void emptyListsAndLoggedOutReadersSeeWhy() throws Exception {
        // Opened before any login, type 1 shows the login prompt in its empty view.
        ListView list = open(1);
        assertEquals("请先登录", ((TextView) screen.findViewById(R.id.list_empty_text)).getText().toString());
        login("33");
        final ListView empty = open(9);
        final TextView why = (TextView) screen.findViewById(R.id.list_empty_text);
        // The condition never becomes true, so this waits out the whole wait and lets the empty
        // fetch finish. Its result is not checked.
        TestServer.waitFor(() -> false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_empty).getVisibility());
        assertEquals("暂无提问", why.getText().toString());
        assertEquals(0, empty.getCount());
        // The list from the first, logged-out screen stays empty as well.
        assertEquals(0, list.getCount());
    }

    @Test
    public void anUnknownTypeShowsNothing() throws Exception {
        open(2);
        // Type 2 adds no fragment to the container and leaves the title blank.
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.fl_member_center_container));
        assertEquals("", title());
    }
}

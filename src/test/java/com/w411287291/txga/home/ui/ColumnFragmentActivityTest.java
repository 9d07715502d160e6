/*
 * Opens ColumnFragmentActivity the way the app does. ColumnUtils.openColumn is called from a bare
 * host activity, and the intent that call started is replayed into a new ColumnFragmentActivity.
 * Column JSON is written loosely (unquoted keys, single quotes), which Gson's lenient parsing
 * accepts. Article lists come from the shared TestServer, so list checks poll the main looper
 * until the load arrives.
 */
package com.w411287291.txga.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.newsdetail.DetailVideoActivity;
import com.w411287291.txga.newsdetail.NewsDetailService;
import com.w411287291.txga.util.ColumnUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColumnFragmentActivityTest {

    private ReaderApplication app;

    @Before
    public void setUp() throws Exception {
        // Only makes sure this JVM's shared news server is running. Later calls return the same
        // server.
        TestServer.start();
        app = (ReaderApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The host activity exists only to receive the intent openColumn starts. That intent carries
     * whatever extras the app puts there, so the activity is built exactly as in the app.
     */
    private ColumnFragmentActivity open(String json) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnUtils.openColumn(host, new Gson().fromJson(json, Column.class), app);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ColumnFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void showsAColumnUnderItsNameAndOpensItsArticles() throws Exception {
        ColumnFragmentActivity activity = open("{columnId:11,columnName:'要闻',columnStyle:'201'}");
        assertEquals("要闻", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        final ListView list = (ListView) activity.findViewById(R.id.news_list);
        // The count of 3 depends on the server's data for column 11. waitFor idles the main looper
        // between checks, for up to five seconds.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 3));
        // Item clicks are sent with a null view. Position 0 is expected to be a plain article that
        // opens the detail activity with news_id 1001. Position 2 is expected to be a video that
        // opens DetailVideoActivity.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getIntExtra("news_id", 0));
        list.performItemClick(null, 2, 2);
        assertEquals(DetailVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTabPagerColumnHasNoTitleBarAndOneTabPerChild() throws Exception {
        // A style '202' column with two children of style '201'. It is expected to hide the title
        // bar and show one tab per child, in the children's order.
        ColumnFragmentActivity activity = open("{columnId:12,columnName:'本地',columnStyle:'202',"
                + "columns:[{columnId:121,columnName:'时政',columnStyle:'201'},{columnId:122,columnName:'民生',columnStyle:'201'}]}");
        assertEquals(View.GONE, activity.findViewById(R.id.title_bar_layout).getVisibility());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("民生", tabs.getTabAt(1).getText().toString());
    }
}

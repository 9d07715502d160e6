/*
 * Robolectric test of the subscription column. A style-207 column with two child columns opens in
 * ColumnFragmentActivity and lists those children. The first row is subscribed and then
 * unsubscribed with its add and cancel buttons, and each step is checked against the application's
 * subscribedColumns list and the cached copy. Tapping the row then opens that column's news list,
 * which loads its article from the test server.
 */
package com.w411287291.txga.home.ui.newsFragments;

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
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.home.ui.HomeColumnNewsListActivity;
import com.w411287291.txga.util.ColumnUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColumnSubscriptionFragmentTest {

    @Test
    public void columnsAreSubscribedKeptAndOpened() throws Exception {
        TestServer.start();
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnUtils.openColumn(host, new Gson().fromJson("{columnId:20,columnName:'订阅',columnStyle:'207',columns:["
                + "{columnId:2001,columnName:'财经',columnStyle:'201',description:'每日财经要闻'},"
                + "{columnId:2002,columnName:'教育',columnStyle:'201'}]}", Column.class), app);
        ColumnFragmentActivity screen = Robolectric.buildActivity(ColumnFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.news_list);
        // Row 0 is the finance child; its description is shown, and cancel is hidden while it is
        // not subscribed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("每日财经要闻", ((TextView) row.findViewById(R.id.searchcolumn_item_info)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.searchcolumn_right_cancel).getVisibility());

        row.findViewById(R.id.searchcolumn_right_add).performClick();
        // Subscribing updates both the in-memory list on the application and the subscribedColumns
        // entry held by CacheManager.
        assertEquals("财经", app.subscribedColumns.get(0).getColumnName());
        assertEquals(1, ((List<?>) CacheManager.getInstance(app).get("subscribedColumns")).size());
        // The row is built again so that it reflects the new state; the old view is not read after
        // the click.
        row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.searchcolumn_right_cancel).getVisibility());
        row.findViewById(R.id.searchcolumn_right_cancel).performClick();
        assertTrue(app.subscribedColumns.isEmpty());

        // A click on the row itself, not on its buttons, opens the column.
        row.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        HomeColumnNewsListActivity news = Robolectric.buildActivity(HomeColumnNewsListActivity.class, open).setup().get();
        assertEquals("财经", ((TextView) news.findViewById(R.id.tv_home_title)).getText().toString());
        final ListView articles = (ListView) news.findViewById(R.id.news_list);
        // Articles arrive from the server, so the count is polled until one is shown.
        assertTrue(TestServer.waitFor(() -> articles.getCount() == 1));
    }
}

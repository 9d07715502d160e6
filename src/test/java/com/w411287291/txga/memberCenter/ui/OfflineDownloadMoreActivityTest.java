/*
 * Robolectric test that walks the offline-reading flow end to end against the local test server.
 * It opens the offline column screen from a plain host activity by capturing the intent that
 * startWithStyle fires. One click on the first column starts a download, and the test waits for
 * that row's state to report the downloaded articles and checks the cache index. A second click on
 * the same row opens the saved-article list, and from there an article detail.
 */
package com.w411287291.txga.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.home.ui.HomeActivityTest;
import com.w411287291.txga.newsdetail.NewsDetailService;
import com.w411287291.txga.util.ColumnUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadMoreActivityTest {

    @Test
    public void aHomeColumnIsSavedForOfflineReadingAndItsArticlesOpen() throws Exception {
        TestServer.start();
        // HomeActivityTest.launch runs first, before any offline screen is built.
        HomeActivityTest.launch();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnFragmentActivity.startWithStyle(host, ColumnUtils.STYLE_OFFLINE, "离线下载");
        ColumnFragmentActivity offline = Robolectric.buildActivity(ColumnFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView columns = (ListView) offline.findViewById(R.id.list_view);
        // The offline screen lists four columns.
        assertEquals(4, columns.getCount());

        columns.performItemClick(null, 0, 0);
        // Each row's map item carries a "state" text that changes once the download finishes. The
        // wait ends when that text starts with the three-article count.
        assertTrue(TestServer.waitFor(() -> ((Map<?, ?>) columns.getAdapter().getItem(0)).get("state").toString().startsWith("已下载3篇")));
        // The cache list under "offlineDownloadKey1" records the key of the saved column, which is
        // offline_11_siteID_1 here.
        assertEquals("offline_11_siteID_1", CacheManager.getInstance(offline).getList("offlineDownloadKey1").get(0));

        // A second click on a row that has already been downloaded opens its saved articles.
        columns.performItemClick(null, 0, 0);
        Intent saved = shadowOf(offline).getNextStartedActivity();
        OfflineDownloadMoreActivity more = Robolectric.buildActivity(OfflineDownloadMoreActivity.class, saved).setup().get();
        assertEquals("要闻", ((TextView) more.findViewById(R.id.tv_home_title)).getText().toString());
        ListView articles = (ListView) more.findViewById(R.id.offline_more_list);
        assertEquals(3, articles.getCount());
        articles.getAdapter().getView(0, null, articles).performClick();
        Intent detail = shadowOf(more).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // fileId is held as text, so the int news_id extra is turned into a string before
        // comparing.
        assertEquals(((HashMap<?, ?>) articles.getAdapter().getItem(0)).get("fileId"), "" + detail.getIntExtra("news_id", 0));
    }
}

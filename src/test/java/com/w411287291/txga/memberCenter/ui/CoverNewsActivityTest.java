/*
 * Robolectric test that the cover-news screen loads two articles from the test server, and that
 * tapping the first one opens it with its id as news_id.
 */
package com.w411287291.txga.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverNewsActivityTest {

    @Test
    public void listsTheCoverArticlesAndOpensThem() throws Exception {
        TestServer.start();
        CoverNewsActivity screen = Robolectric.buildActivity(CoverNewsActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The list fills asynchronously, so its count is polled.
        assertTrue(TestServer.waitFor(() -> list.getCount() == 2));
        list.performItemClick(null, 0, 0);
        // 1801 is expected as the first article's id.
        assertEquals(1801, shadowOf(screen).getNextStartedActivity().getIntExtra("news_id", 0));
    }
}

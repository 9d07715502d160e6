package com.w411287291.txga.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {

    @Test
    public void aKeywordFindsTheArticlesWhoseTitlesHoldIt() throws Exception {
        TestServer.start();
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        final ListView results = (ListView) search.findViewById(R.id.search_list);

        search.findViewById(R.id.search_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.search_keyword)).setText("供暖");
        search.findViewById(R.id.search_btn).performClick();
        assertTrue(TestServer.waitFor(() -> results.getAdapter().getCount() == 2));
        assertEquals("冬季供暖全面启动", ((HashMap<?, ?>) results.getAdapter().getItem(0)).get("title"));
        results.performItemClick(null, 1, 1);
        assertEquals(1302, shadowOf(search).getNextStartedActivity().getIntExtra("news_id", 0));
    }
}

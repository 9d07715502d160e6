package com.w411287291.txga.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.core.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Test
    public void showsTheArticleAtTheStoredSize() throws Exception {
        TestServer.start();
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("detailFontSize_siteID_1", "8");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailService.NewsDetailActivity.class)
                .putExtra("news_id", 1002);
        NewsDetailService.NewsDetailActivity activity = Robolectric.buildActivity(
                NewsDetailService.NewsDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.news_detail_title);
        TextView content = (TextView) activity.findViewById(R.id.news_detail_content);
        assertTrue(TestServer.waitFor(() -> title.getText().length() > 0));
        assertEquals("冬季供暖全面启动", title.getText().toString());
        assertEquals("全市冬季供暖已全面启动。", content.getText().toString().trim());
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(26f, content.getTextSize() / density, 0.01f);
    }
}

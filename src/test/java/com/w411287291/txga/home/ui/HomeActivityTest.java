package com.w411287291.txga.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.home.ui.adapter.NewsFragmentPagerAdapter;
import com.w411287291.txga.home.ui.newsFragments.NewsViewPagerFragment;
import com.w411287291.txga.search.ui.SearchNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    public static HomeActivity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        assertTrue(TestServer.waitFor(() -> {
            ViewPager pager = (ViewPager) home.findViewById(R.id.vp_news);
            return pager != null && pager.getAdapter() != null;
        }));
        return home;
    }

    static List<String> tabs(HomeActivity home) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.mainview_column)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void startsOnTheSiteColumnsWithTheCityInPlaceOfTheCityColumn() throws Exception {
        HomeActivity home = launch();
        assertEquals("[要闻, 本地, 视频, 广安区]", tabs(home).toString());
        assertEquals(4, ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_column_left).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_news_subcribe).getVisibility());

        home.findViewById(R.id.search_f).performClick();
        assertEquals(SearchNewsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_column_right).performClick();
        ShadowLooper.idleMainLooper();
        Intent right = shadowOf(home).getNextStartedActivity();
        assertEquals(ColumnFragmentActivity.class.getName(), right.getComponent().getClassName());
        assertEquals(18, right.getIntExtra("thisAttID", 0));
    }

    @Test
    public void theLeftColumnShowsTheReadersRedDotAndOpensItsColumn() throws Exception {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("login", "{\"member\":{\"userid\":\"7\"}}");
        final HomeActivity home = launch();
        assertTrue(TestServer.waitFor(() -> home.findViewById(R.id.home_column_left_reddoc).getVisibility() == View.VISIBLE));
        home.findViewById(R.id.home_column_left).performClick();
        TestServer.waitFor(() -> false);
        Intent left = shadowOf(home).getNextStartedActivity();
        assertNotNull(left);
        assertEquals(17, left.getIntExtra("thisAttID", 0));
    }

    @Test
    public void exactlyThreeColumnsGetTheFixedBarAndNoPopupButton() throws Exception {
        final HomeActivity home = launch();
        NewsViewPagerFragment three = new NewsViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("thisAttID", 2);
        three.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.home_container, three).commitNow();
        assertTrue(TestServer.waitFor(() -> home.findViewById(R.id.titletwo).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, home.findViewById(R.id.column_bar_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_news_subcribe).getVisibility());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter().getCount());
    }

    @Test
    public void aTabPagerPageShownAgainShowsItsTabsAndArticles() throws Exception {
        final HomeActivity home = launch();
        final ViewPager pager = (ViewPager) home.findViewById(R.id.vp_news);
        pager.setCurrentItem(3, false);
        TestServer.waitFor(() -> false);
        pager.setCurrentItem(1, false);
        final View page = ((NewsFragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertTrue(TestServer.waitFor(() -> {
            ListView list = (ListView) page.findViewById(R.id.news_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        }));
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("时政", tabs.getTabAt(0).getText().toString());
    }
}

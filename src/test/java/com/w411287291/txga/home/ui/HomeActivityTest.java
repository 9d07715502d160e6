/*
 * Launches HomeActivity against the shared test server and checks the home column bar. The tests
 * cover the tab titles, the left and right buttons and the left button's red dot, the layout for
 * exactly three columns, a tab pager page shown a second time, and the city column switched by the
 * device's location. ColumnPopupTest also uses launch and tabs. Several steps call waitFor(() ->
 * false), which only idles the main looper for the full five seconds so background loads end
 * before the next step or test.
 */
package com.w411287291.txga.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Starts the activity as the launcher would, then waits until the news pager has an adapter,
     * which needs the columns answer from the server. The test fails if that takes more than five
     * seconds.
     */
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
        // Reads the titles from the first child of the mainview_column view and casts each of its
        // children to TextView. A child of any other type throws ClassCastException.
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
        // Four tabs and four pages are expected. The last tab shows a district name rather than
        // the city column's own name.
        assertEquals("[要闻, 本地, 视频, 广安区]", tabs(home).toString());
        assertEquals(4, ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_column_left).getVisibility());
        assertNotNull(((TextView) home.findViewById(R.id.home_column_right)).getCompoundDrawables()[0]);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_news_subcribe).getVisibility());

        home.findViewById(R.id.search_f).performClick();
        assertEquals(SearchNewsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The right button's work reaches startActivity only after the main looper runs, hence the
        // idle before reading the intent. 18 is the column id expected in thisAttID.
        home.findViewById(R.id.home_column_right).performClick();
        ShadowLooper.idleMainLooper();
        Intent right = shadowOf(home).getNextStartedActivity();
        assertEquals(ColumnFragmentActivity.class.getName(), right.getComponent().getClassName());
        assertEquals(18, right.getIntExtra("thisAttID", 0));
        // The pages' own loads end here, not in the next test.
        TestServer.waitFor(() -> false);
    }

    @Test
    public void theLeftColumnShowsTheReadersRedDotAndOpensItsColumn() throws Exception {
        // Caching a login record for userid 7 before launch makes the home screen fetch that
        // reader's red dots. The wait ends when the dot becomes visible.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("login", "{\"member\":{\"userid\":\"7\"}}");
        final HomeActivity home = launch();
        assertTrue(TestServer.waitFor(() -> home.findViewById(R.id.home_column_left_reddoc).getVisibility() == View.VISIBLE));
        home.findViewById(R.id.home_column_left).performClick();
        // Idling the full five seconds lets the click's background work start the activity before
        // the intent is read. 17 is the left column's expected id.
        TestServer.waitFor(() -> false);
        Intent left = shadowOf(home).getNextStartedActivity();
        assertNotNull(left);
        assertEquals(17, left.getIntExtra("thisAttID", 0));
    }

    @Test
    public void exactlyThreeColumnsGetTheFixedBarAndNoPopupButton() throws Exception {
        final HomeActivity home = launch();
        // A NewsViewPagerFragment for column 2 replaces the home fragment. commitNow builds its
        // views at once. Column 2 is expected to have exactly three children, which shows the
        // fixed titletwo bar instead of the column bar and hides the popup button.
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
        // Moving to page 3, idling, and returning to page 1 shows page 1 again after it was left.
        // The test then checks that page 1's tabs and article list are filled once more.
        pager.setCurrentItem(3, false);
        TestServer.waitFor(() -> false);
        pager.setCurrentItem(1, false);
        // The page's view is taken once, right after the switch. The wait then polls its news_list
        // until the list holds one article.
        final View page = ((NewsFragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertTrue(TestServer.waitFor(() -> {
            ListView list = (ListView) page.findViewById(R.id.news_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        }));
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("时政", tabs.getTabAt(0).getText().toString());
    }

    /**
     * The device's geocoder: every place lies in Beijing.
     */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void theCityColumnOffersTheDevicesCity() throws Exception {
        final ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // The location permissions are granted and a GPS fix is fed to the shadow LocationManager
        // before launch, so the app's location lookup finds that fix. The shadow geocoder above
        // then gives the city.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        HomeActivity home = launch();
        // currentLocation is filled in the background, so the city is awaited. The longitude is
        // compared with a tolerance of 0.001.
        assertTrue(TestServer.waitFor(() -> "北京".equals(app.currentLocation.getCityName())));
        assertEquals(116.4, app.currentLocation.getLongitude(), 0.001);

        ((ViewPager) home.findViewById(R.id.vp_news)).setCurrentItem(3, false);
        // Selecting page 3, the city column, is expected to show a dialog offering the device's
        // city. Confirming with tv_ok must rename the column in the static homeColumns list, in
        // the tab strip and in the pager's page title.
        View prompt = ShadowDialog.getLatestDialog().findViewById(R.id.dy);
        assertEquals("您所在城市是：北京,是否切换当前城市", ((TextView) prompt).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("北京", ReaderApplication.homeColumns.get(3).getColumnName());
        assertEquals("北京", tabs(home).get(3));
        assertEquals("北京", ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter().getPageTitle(3));
    }
}

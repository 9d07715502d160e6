/*
 * Opens the column popup of the home screen's news fragment and works its two grids: the chosen
 * columns above and the offered ones below. Both tests launch HomeActivity through
 * HomeActivityTest.launch, so the grid counts and tab titles depend on the shared server's column
 * data.
 */
package com.w411287291.txga.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.home.ui.newsFragments.NewsViewPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColumnPopupTest {

    /**
     * Clicks the subscribe button, then measures and lays out the popup content at a fixed 480 by
     * 800. Without that layout the grid children have no size or position, and the drop point
     * computed in the first test would be meaningless.
     */
    private static NewsViewPagerFragment popup(HomeActivity home) {
        home.findViewById(R.id.rl_news_subcribe).performClick();
        NewsViewPagerFragment news = (NewsViewPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        View content = news.columnPopupView;
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        return news;
    }

    @Test
    public void addingAndDraggingReorderTheHomeColumnsForGood() throws Exception {
        TestServer.start();
        HomeActivity home = HomeActivityTest.launch();
        NewsViewPagerFragment news = popup(home);
        assertEquals(4, news.aboveGrid.getCount());
        assertEquals(6, news.underGrid.getCount());

        // Tapping the first offered column moves it to the chosen grid, so the counts go from 4
        // and 6 to 5 and 5.
        news.underGrid.performItemClick(null, 0, 0);
        assertEquals(5, news.aboveGrid.getCount());
        assertEquals(5, news.underGrid.getCount());

        // A long press on position 0 returns false, so the first chosen column cannot be dragged.
        // The long press on position 4, the column just added, starts a drag. An ACTION_UP at the
        // centre of child 1 drops it in that slot.
        assertFalse(news.aboveGrid.getOnItemLongClickListener().onItemLongClick(news.aboveGrid, null, 0, 0));
        news.aboveGrid.getOnItemLongClickListener().onItemLongClick(news.aboveGrid, null, 4, 4);
        View target = news.aboveGrid.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        news.aboveGrid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f, 0));

        // Closing the popup clears columnPopup and rebuilds the home tabs, with the added column
        // now second.
        news.columnPopupView.findViewById(R.id.closeBar).performClick();
        assertNull(news.columnPopup);
        assertEquals("[要闻, 科技, 本地, 视频, 广安区]", HomeActivityTest.tabs(home).toString());

        // A second launch showing the same order proves the new order was kept beyond the open
        // activity.
        HomeActivity again = HomeActivityTest.launch();
        assertEquals("[要闻, 科技, 本地, 视频, 广安区]", HomeActivityTest.tabs(again).toString());
    }

    @Test
    public void aTapOnAChosenColumnShowsItsPage() throws Exception {
        TestServer.start();
        HomeActivity home = HomeActivityTest.launch();
        NewsViewPagerFragment news = popup(home);
        // Tapping chosen column 2 is expected to select page 2 of the home pager and close the
        // popup.
        news.aboveGrid.performItemClick(null, 2, 2);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_news)).getCurrentItem());
        assertNull(news.columnPopup);
    }
}

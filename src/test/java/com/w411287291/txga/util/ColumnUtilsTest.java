package com.w411287291.txga.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.home.ui.newsFragments.NewsColumnListFragment;
import com.w411287291.txga.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.w411287291.txga.home.ui.newsFragments.TabViewPagerFargment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColumnUtilsTest {

    private static Column style(String style) {
        Column column = new Column();
        column.setColumnStyle(style);
        return column;
    }

    @Test
    public void theStyleNumberPicksTheFragment() {
        assertEquals(301, style("301").getColumnStyleIndex());
        assertEquals(0, style("").getColumnStyleIndex());
        assertEquals(0, style(null).getColumnStyleIndex());
        assertTrue(ColumnUtils.createColumnFragment(style("202"), null) instanceof TabViewPagerFargment);
        assertTrue(ColumnUtils.createColumnFragment(style("203"), null) instanceof NewsVideoColumnListFragment);
        assertTrue(ColumnUtils.createColumnFragment(style("205"), null) instanceof NewsColumnListFragment);
    }

    @Test
    public void messagesAndShopColumnsRefuseTheSwipeBack() {
        for (int style : new int[]{ColumnUtils.STYLE_MESSAGES, ColumnUtils.STYLE_SHOP, 201}) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ColumnFragmentActivity.startWithStyle(host, style, "栏目");
            ColumnFragmentActivity screen = Robolectric.buildActivity(ColumnFragmentActivity.class,
                    shadowOf(host).getNextStartedActivity()).create().get();
            assertEquals(style == 201, screen.canSwipeBack(0, 0));
        }
    }
}

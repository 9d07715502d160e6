/*
 * Robolectric test of the service column: a style-206 column with three service children is shown
 * as a RecyclerView grid inside ColumnFragmentActivity. A short click opens the chosen service. A
 * long click turns on a select mode in which a cell's minus button removes that service.
 */
package com.w411287291.txga.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.util.ColumnUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceFragmentTest {

    /**
     * Set by the test once the screen is built; cell reads it.
     */
    private RecyclerView grid;

    private View cell(int position) {
        // Pending work is run first, then a fixed 480 by 800 measure and layout makes the grid
        // bind its cells; without the layout, findViewHolderForAdapterPosition gives null and
        // itemView would throw.
        ShadowLooper.idleMainLooper();
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void servicesOpenAndInSelectModeTheMinusTakesOneOff() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnUtils.openColumn(host, new Gson().fromJson("{columnId:19,columnName:'服务',columnStyle:'206',columns:["
                + "{columnId:191,columnName:'天气',columnStyle:'201'},{columnId:192,columnName:'公交',columnStyle:'201'},"
                + "{columnId:193,columnName:'医院',columnStyle:'201'}]}", Column.class),
                (ReaderApplication) RuntimeEnvironment.getApplication());
        ColumnFragmentActivity screen = Robolectric.buildActivity(ColumnFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        grid = (RecyclerView) screen.findViewById(R.id.home_service_grid);
        assertEquals(3, grid.getAdapter().getItemCount());

        cell(1).performClick();
        // The second cell opens with thisAttID set to the second child's id, 192.
        assertEquals(192, shadowOf(screen).getNextStartedActivity().getIntExtra("thisAttID", 0));

        cell(0).performLongClick();
        View minus = cell(0).findViewById(R.id.home_service_griditem_minus);
        assertEquals(View.VISIBLE, minus.getVisibility());
        // Two clicks on the same minus view remove only one service, so three become two.
        minus.performClick();
        minus.performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        // Select mode stays on after the removal, so the new first cell still shows its minus.
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.home_service_griditem_minus).getVisibility());
    }
}

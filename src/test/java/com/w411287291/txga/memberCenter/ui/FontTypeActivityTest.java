/*
 * Robolectric test of the font screen against the test server. It loads the list of four fonts and
 * downloads one while a second download is refused. Choosing the downloaded font must post an
 * AdapterRefreshEvent on EventBus, move the in-use mark and store the choice, and a failed
 * download must leave its row downloadable. The screen is then opened again to check that a stored
 * font renamed locally gets its config name back, and that choosing another font moves the mark.
 * row, status and tap all work on the screen and list fields that the test sets.
 */
package com.w411287291.txga.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.bean.sugar.FontType;
import com.w411287291.txga.memberCenter.event.AdapterRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FontTypeActivityTest {

    private FontTypeActivity screen;
    private RecyclerView list;

    /**
     * Runs pending main-looper work, then measures and lays out the list at 480 by 800 so the
     * holder for position is bound; a position that is not bound gives null.
     */
    private RecyclerView.ViewHolder row(int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    private String status(int row) {
        return ((TextView) row(row).itemView.findViewById(R.id.type_status)).getText().toString();
    }

    private void tap(int row) {
        row(row).itemView.performClick();
    }

    /**
     * Registered on EventBus only around one tap, so it records just the event that this choice
     * posts.
     */
    public static class FontListener {
        String chosen;

        @Subscribe
        public void onFont(AdapterRefreshEvent event) {
            // Joins the event's type and message, so type 2 with message 楷体 gives 2楷体.
            chosen = event.type + event.message;
        }
    }

    @Test
    public void aFontIsDownloadedFromTheServerAndThenApplied() throws Exception {
        TestServer.start();
        screen = Robolectric.buildActivity(FontTypeActivity.class).setup().get();
        list = (RecyclerView) screen.findViewById(R.id.font_type_recycler);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertEquals("使用中", status(0));
        assertEquals("下载", status(1));

        // Row 2's view is taken before tap(1) so that it is clicked straight afterwards, with no
        // looper idle in between, while row 1's download is still running.
        View second = row(2).itemView;
        tap(1);
        second.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("有字体正在下载中，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Once its download completes, row 1 offers to use the font.
        assertTrue(TestServer.waitFor(() -> "使用".equals(status(1))));

        FontListener listener = new FontListener();
        EventBus.getDefault().register(listener);
        tap(1);
        EventBus.getDefault().unregister(listener);
        assertEquals("2楷体", listener.chosen);
        assertEquals("使用中", status(1));
        assertEquals("使用", status(0));
        // The choice is saved under fontName in the changeFontMsg preferences, and the application
        // then holds a current font.
        assertEquals("楷体", RuntimeEnvironment.getApplication().getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE).getString("fontName", ""));
        assertTrue(((ReaderApplication) RuntimeEnvironment.getApplication()).getCurrentFont() != null);

        tap(3);
        // Row 3's download is expected to fail against the test server, and its row keeps the
        // download label.
        assertTrue(TestServer.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("下载", status(3));

        // Reopened: a stored row whose name the config has changed is replaced, and choosing
        // another font takes the in-use mark from the font chosen before.
        FontType renamed = FontType.findById(FontType.class, 3);
        renamed.name = "旧黑体";
        renamed.save();
        screen = Robolectric.buildActivity(FontTypeActivity.class).setup().get();
        list = (RecyclerView) screen.findViewById(R.id.font_type_recycler);
        assertTrue(TestServer.waitFor(() -> "黑体".equals(FontType.findById(FontType.class, 3).name)));
        // Still four rows, so the renamed row was replaced and not added beside the others.
        assertEquals(4, FontType.count(FontType.class));
        // Row 1 is still in use after reopening, so the earlier choice persisted.
        assertEquals("使用中", status(1));
        tap(2);
        // Row 2 must be downloaded first; the second tap then chooses it.
        assertTrue(TestServer.waitFor(() -> "使用".equals(status(2))));
        tap(2);
        assertEquals("使用中", status(2));
        assertEquals("使用", status(1));
    }
}

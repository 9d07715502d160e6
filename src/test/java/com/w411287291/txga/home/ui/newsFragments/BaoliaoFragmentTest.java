/*
 * Robolectric test of the tip-off column. Opening a style-5001 column shows the submit form inside
 * ColumnFragmentActivity. Two pictures are picked with the helpers from
 * InteractionSubmitActivityTest, and the form is then submitted to the test server. After sending,
 * this form is expected to clear itself and stay open: the title is emptied, only the add tile is
 * left and the submit label is shown.
 */
package com.w411287291.txga.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.TestServer;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.home.ui.ColumnFragmentActivity;
import com.w411287291.txga.home.ui.InteractionSubmitActivityTest;
import com.w411287291.txga.util.ColumnUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaoliaoFragmentTest {

    @Test
    public void aTipOffColumnSendsTheFormAndStartsAfresh() throws Exception {
        TestServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnUtils.openColumn(host, new Gson().fromJson("{columnId:19,columnName:'爆料',columnStyle:'5001'}", Column.class),
                (ReaderApplication) RuntimeEnvironment.getApplication());
        ColumnFragmentActivity screen = Robolectric.buildActivity(ColumnFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.interaction_submit_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        InteractionSubmitActivityTest.pick(screen, grid, InteractionSubmitActivityTest.pictures(2));
        // Two pictures plus the add tile.
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) screen.findViewById(R.id.interaction_submit_title)).setText("井盖丢失");
        ((EditText) screen.findViewById(R.id.interaction_submit_content)).setText("人民路口井盖不见了");
        // Counted first so that the wait targets the record this click adds.
        int sent = TestServer.storedCount("tipoff");
        screen.findViewById(R.id.btn_feedback_commit).performClick();
        Map<String, String> tipoff = TestServer.awaitStored("tipoff", sent + 1);
        assertEquals("井盖丢失", tipoff.get("topic"));
        // Both picked files are sent as one comma-separated list.
        assertEquals(2, tipoff.get("files").split(",").length);
        final TextView title = (TextView) screen.findViewById(R.id.interaction_submit_title);
        // The reset is expected only after the server answers, so the cleared title is polled for.
        assertTrue(TestServer.waitFor(() -> title.getText().length() == 0));
        // Back to a single item: the picked pictures are dropped and only the add tile remains.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("提交", ((TextView) screen.findViewById(R.id.btn_feedback_commit)).getText().toString());
    }
}

/*
 * Robolectric test of the feedback screen: sending with an empty box is refused with a toast, and
 * sending typed text stores it on the test server, after which the screen finishes.
 */
package com.w411287291.txga.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.w411287291.txga.R;
import com.w411287291.txga.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackReachesTheServerAndEmptyFeedbackIsRefused() throws Exception {
        TestServer.start();
        final FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        int sent = TestServer.storedCount("feedback");
        screen.findViewById(R.id.feedback_send).performClick();
        // Idling the main looper lets the refusal toast be shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.feedback_text)).setText("希望增加更多本地新闻");
        screen.findViewById(R.id.feedback_send).performClick();
        // sent was counted before both clicks, so this waits for the first new feedback record.
        assertEquals("希望增加更多本地新闻", TestServer.awaitStored("feedback", sent + 1).get("content"));
        assertTrue(TestServer.waitFor(screen::isFinishing));
    }
}
